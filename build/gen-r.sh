#!/usr/bin/env bash
# Compiles the app's resources and those of every AAR with Debian's aapt: an apk for Robolectric
# (with the assets), R.java for the app, and an R per AAR package that extends the app's R classes.
# usage: gen-r.sh PROJECT_ROOT APP_TARGET_DIR
set -euo pipefail
root=$1 target=$2
aars=$root/build/libs/target/aar
gen=$target/generated-sources/r
res=$target/aar-res
rm -rf "$gen" "$res"; mkdir -p "$gen" "$res"
args=(-S "$root/src/main/res")
pkgs=()
for d in "$aars"/*/; do
  n=$(basename "$d")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  [ -d "$d/res" ] || continue
  cp -r "$d/res" "$res/$n"
  # What aapt v1 does not take in newer library resources.
  find "$res/$n" -name '*.xml' -path '*/values*' -exec sed -i -E \
    -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]+") format="[^"]+"#\1#g' \
    -e 's#<attr format="[^"]+" (name="android:[^"]+")#<attr \1#g' \
    -e 's#<dimen name="([^"]+)">([0-9]*\.[0-9]+)</dimen>#<item format="float" type="dimen" name="\1">\2</item>#g' {} +
  find "$res/$n" -name '*.xml' \( -path '*/layout*' -o -path '*/menu*' -o -path '*/xml*' \) \
    -exec sed -i -E 's#"@id/#"@+id/#g' {} +
  args+=(-S "$res/$n")
done
aapt package -f -m --auto-add-overlay -J "$gen" -M "$root/src/main/AndroidManifest.xml" "${args[@]}" \
  -A "$root/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk -F "$target/app.apk"
app=ddu.app.forzahorizon3trackerfree
appR=$gen/${app//.//}/R.java
sed -i 's/public static final class/public static class/' "$appR"
inner=$(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' "$appR")
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  [ "$p" = "$app" ] && continue
  mkdir -p "$gen/${p//.//}"
  { echo "package $p;"; echo "public final class R {"
    for c in $inner; do echo "  public static class $c extends $app.R.$c {}"; done
    echo "}"; } > "$gen/${p//.//}/R.java"
done
mkdir -p "$target/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$root/src/main/AndroidManifest.xml" "$target/app.apk" "$app" \
  > "$target/test-classes/com/android/tools/test_config.properties"
