/*
 * Feeds a RecyclerView with a mixed list of car cards, manufacturer header rows, native ad cards
 * and placeholder rows, and lets the user change each car's owned, photo, quantity and favorite
 * state from its card. carItems holds the rows in display order and carList the cars behind them.
 * swap rebuilds both from a new car list and can keep ad rows at their former indices. The card
 * handlers in CarViewHolder save changes through CarRepository and then call disappearingResolver,
 * which recounts headers, may remove the card and a header left with no cars, and updates the
 * toolbar count. Behaviour is switched by string states read through getStringState, such as promo
 * mode, bottom tab, lock and theme, and onAttachedToRecyclerView must run before getFilter or
 * swap.
 */
package ddu.app.forzahorizon3trackerfree.ui.adapters

import android.animation.Animator
import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.nativead.NativeAd

import ddu.app.forzahorizon3trackerfree.R
import ddu.app.forzahorizon3trackerfree.app.ForzaApp
import ddu.app.forzahorizon3trackerfree.app.ForzaApp.Companion.getStringState
import ddu.app.forzahorizon3trackerfree.common.ad.NativeTemplateStyle
import ddu.app.forzahorizon3trackerfree.common.ad.TemplateView
import ddu.app.forzahorizon3trackerfree.common.extensions.HeaderItemDecoration
import ddu.app.forzahorizon3trackerfree.common.extensions.cardViewResolve
import ddu.app.forzahorizon3trackerfree.common.extensions.classSet
import ddu.app.forzahorizon3trackerfree.common.extensions.convertModelNames
import ddu.app.forzahorizon3trackerfree.common.extensions.convertToCarItems
import ddu.app.forzahorizon3trackerfree.common.extensions.convertToCarList
import ddu.app.forzahorizon3trackerfree.common.extensions.getDrawable
import ddu.app.forzahorizon3trackerfree.common.extensions.headerCountItem
import ddu.app.forzahorizon3trackerfree.common.extensions.imageCardSet
import ddu.app.forzahorizon3trackerfree.common.extensions.animateViewDown
import ddu.app.forzahorizon3trackerfree.common.extensions.animateViewUp
import ddu.app.forzahorizon3trackerfree.common.extensions.raritySet
import ddu.app.forzahorizon3trackerfree.common.extensions.setDrawerMenu
import ddu.app.forzahorizon3trackerfree.common.extensions.updateItemSoft
import ddu.app.forzahorizon3trackerfree.common.toasty.ToastyFabric
import ddu.app.forzahorizon3trackerfree.common.toasty.ToastyType
import ddu.app.forzahorizon3trackerfree.data.dao.models.Car
import ddu.app.forzahorizon3trackerfree.data.repository.CarRepository
import ddu.app.forzahorizon3trackerfree.ui.adapters.viewholders.AbstractViewHolder
import ddu.app.forzahorizon3trackerfree.ui.adapters.viewholders.AdEmptyViewHolder
import ddu.app.forzahorizon3trackerfree.ui.adapters.viewholders.EmptyViewHolder
import ddu.app.forzahorizon3trackerfree.ui.adapters.viewholders.LoadingFragmentHolder
import ddu.app.forzahorizon3trackerfree.ui.adapters.viewholders.LoadingViewHolder
import ddu.app.forzahorizon3trackerfree.ui.adapters.viewholders.TitleHolder
import ddu.app.forzahorizon3trackerfree.ui.adapters.viewholders.TitleModelHolder
import ddu.app.forzahorizon3trackerfree.ui.dialog.CustomDialog
import ddu.app.forzahorizon3trackerfree.ui.recycler_items.AdEmpty
import ddu.app.forzahorizon3trackerfree.ui.recycler_items.AdItemMedium
import ddu.app.forzahorizon3trackerfree.ui.recycler_items.AdItemSmall
import ddu.app.forzahorizon3trackerfree.ui.recycler_items.CarItem
import ddu.app.forzahorizon3trackerfree.ui.recycler_items.EmptyItem
import ddu.app.forzahorizon3trackerfree.ui.recycler_items.HeaderItem
import ddu.app.forzahorizon3trackerfree.ui.recycler_items.HeaderMainItem
import ddu.app.forzahorizon3trackerfree.ui.recycler_items.HeaderModelItem
import ddu.app.forzahorizon3trackerfree.ui.recycler_items.ListItem
import ddu.app.forzahorizon3trackerfree.ui.recycler_items.LoadingFragmentItem

import java.util.Locale

import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder

/**
 * fragmentTag seeds tag, which is passed to convertToCarItems and headerCountItem; swap may
 * overwrite it from the bottom tab in alternative content mode.
 */
class CarAdapter(inflaterCar: LayoutInflater,
                 fragmentTag: Int): RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * View type codes. Row items store one of these as their type. CAR_PROMO is what
     * getItemViewType returns for car rows while promo mode is on.
     */
    companion object {
        const val CAR_TYPE = 1
        private const val CAR_PROMO = 11
        private const val TITLE_TYPE = 0
        private const val TITLE_MODEL_TYPE = 10
        private const val EMPTY_TYPE = 3
        const val AD_TYPE_SMALL = 69
        const val AD_TYPE_MEDIUM = 96
        const val AD_TYPE_EMPTY = 66
        /**
         * LOADING_TYPE builds a LoadingFragmentHolder and LOADING_FRAGMENT_TYPE a
         * LoadingViewHolder; onBindViewHolder casts to the same pairs, so the two mappings must
         * change together.
         */
        private const val LOADING_TYPE = 20
        private const val LOADING_FRAGMENT_TYPE = 2
    }

    private var tag : Int = 0
    private var inflater : LayoutInflater
    /**
     * Repository from the application object, used by the card handlers to save each change and to
     * read the garage total.
     */
    private var carRepository: CarRepository = ForzaApp.carRepository()
    lateinit var mRecyclerView: RecyclerView
    /**
     * Cars behind the current car rows: swap refills it, disappearingResolver rebuilds it from
     * carItems after removing a row, and updateHeader counts from it.
     */
    var carList: MutableList<Car> = mutableListOf()
    /**
     * Rows in display order; every position the adapter reports indexes this list, and changes
     * made to it here are followed by a notify call.
     */
    var carItems: MutableList<ListItem> = mutableListOf()
    /**
     * Set by GestureListener.onLongPress and read on ACTION_UP to skip the click that would
     * otherwise follow a long press; it lives on the adapter, so all card holders share one flag.
     */
    var isLongPressed = false
    /**
     * Toasts kept so a new one can cancel the previous before showing; destroyObjects sets both to
     * null.
     */
    private var garageFullToast: Toast? = ToastyFabric.get(ToastyType.WARNING, "Garage Is Full")
    private var errorToast: Toast? = ToastyFabric.get(ToastyType.ERROR, "too fast, slow down..")
    init {
        inflater = inflaterCar
        tag = fragmentTag
        // Stable ids cannot be switched on once an observer is registered, so this has to happen
        // in the constructor; the ids come from getItemId.
        setHasStableIds(true)
        // The list starts with one loading row, shown until the first swap clears and replaces it.
        carItems.add(LoadingFragmentItem())
        notifyItemInserted(0)
    }

    /**
     * Car rows get one of two card layouts. Unknown view types fall back to the empty-row layout,
     * which onBindViewHolder then leaves unbound because none of its branches matches.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TITLE_TYPE -> TitleHolder(inflater, parent, R.layout.header_view_recycle)
            CAR_TYPE -> CarViewHolder(inflater, parent, R.layout.card_view_item)
            LOADING_FRAGMENT_TYPE -> LoadingViewHolder(inflater, parent, R.layout.loading_view_item)
            EMPTY_TYPE -> EmptyViewHolder(inflater, parent, R.layout.empty_view_item)
            TITLE_MODEL_TYPE -> TitleModelHolder(inflater, parent, R.layout.header_view_model_recycle)
            CAR_PROMO -> CarViewHolder(inflater, parent, R.layout.card_view_item_promo)
            LOADING_TYPE -> LoadingFragmentHolder(inflater, parent, R.layout.loading_fragment_item)
            AD_TYPE_EMPTY ->  AdEmptyViewHolder(inflater, parent, R.layout.card_view_item_ad_empty)
            AD_TYPE_SMALL -> AdViewHolder(inflater, parent, R.layout.card_view_item_ad_small)
            AD_TYPE_MEDIUM -> AdViewHolder(inflater, parent, R.layout.card_view_item_ad_medium)
            else -> {
                EmptyViewHolder(inflater, parent, R.layout.empty_view_item)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Car rows report CAR_PROMO unless the promo state is exactly "false", so a promo toggle
        // changes their view type and RecyclerView inflates the other card layout instead of
        // reusing holders of the old one.
        return if (carItems[position].type == CAR_TYPE) {
            if (getStringState("promo") == "false") CAR_TYPE else CAR_PROMO
        }
        else {
            carItems[position].type
        }
    }

    /**
     * The id is the row item's hashCode widened to Long; two items with equal hash codes would
     * share an id, and an item whose hashCode changes counts as a different row.
     */
    override fun getItemId(position: Int): Long = carItems[position].hashCode().toLong()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The view type is recomputed here, so it follows the promo state at bind time. Each
        // branch casts both the holder and the item, and a row whose item class does not match its
        // stored type throws ClassCastException.
        val viewType = getItemViewType(position)
        when (viewType) {

            TITLE_TYPE -> {
                val item = carItems[position] as HeaderMainItem
                (holder as TitleHolder).bind(item.manufacturer, item.quantity)
            }

            // Both card layouts share CarViewHolder, whose bind picks the quantity controls or the
            // photo badge from the promo state.
            CAR_TYPE,CAR_PROMO -> {
                val item = carItems[position] as CarItem
                (holder as CarViewHolder).bind(item.car)
            }

            TITLE_MODEL_TYPE -> {
                val item = carItems[position] as HeaderModelItem
                (holder as TitleModelHolder).bind(item.manufacturer, item.quantity)
            }

            LOADING_FRAGMENT_TYPE -> {
                (holder as LoadingViewHolder).bind()
            }

            EMPTY_TYPE -> {
                (holder as EmptyViewHolder).bind()
            }

            LOADING_TYPE -> {
                (holder as LoadingFragmentHolder).bind()
            }

            // Empty ad rows bind their content into AdEmptyViewHolder; small and medium ad rows
            // share AdViewHolder with different layouts.
            AD_TYPE_EMPTY -> {
                val item = carItems[position] as AdEmpty
                (holder as AdEmptyViewHolder).bind(item.content)
            }

            AD_TYPE_SMALL -> {
                val item = carItems[position] as AdItemSmall
                (holder as AdViewHolder).bind(item.content)
            }

            AD_TYPE_MEDIUM -> {
                val item = carItems[position] as AdItemMedium
                (holder as AdViewHolder).bind(item.content)
            }
        }
    }

    override fun getItemCount(): Int = carItems.size



    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Stored for getFilter and swap, which scroll the list and clear its recycled view pool;
        // calling either before attach throws, since the property is lateinit.
        mRecyclerView = recyclerView
        // The first predicate picks sticky rows, the second model header rows. The bounds checks
        // keep lookups away from -1 and from positions past the end. A new decoration is added on
        // every attach.
        recyclerView.addItemDecoration(HeaderItemDecoration(recyclerView, false,
            {
                it >= 0 && it < itemCount && carItems[it].isSticky()
            },
            {
                it >= 0 && it < itemCount  && getItemViewType(it) == TITLE_MODEL_TYPE
            }
        ))
    }

    // FILTER START
    override fun getFilter(): Filter {
        // Every call jumps the list to the top and returns a new CarFilter bound to this adapter.
        mRecyclerView.scrollToPosition(0)
        return CarFilter(this)
    }
     /**
      * Joins the strings with no separator, e.g. ["ab", "c"] gives "abc"; an empty list returns an
      * empty string.
      */
     fun searchBy(newList:List<String>): String {
        var searchList = ""
        for (i in newList) {
            searchList += i
        }
        return searchList
    }

// ACTIONS RESOLVERS

    private fun updateHeader(adapterPosition: Int) {
        // Recounts the headers of the manufacturer of the car at adapterPosition, which must hold
        // a CarItem. totalCount counts the view model's full data and falls back to 0 when that
        // data is missing, while cars, done and left count only carList, so they match the rows
        // being shown. With three cars of manufacturer M in carList, two of them owned, done is 2,
        // left 1 and cars 3.
        val manufacturer = (carItems[adapterPosition] as CarItem).car.manufacturer
        val totalCount = ForzaApp.viewModel()?.data?.value?.count { e -> e.manufacturer == manufacturer  }
        val cars = carList.count { el -> el.manufacturer == manufacturer }
        // in promo mode photos are counted instead of owned cars
        val left: Int
        val done: Int
        // done and left split the manufacturer's cars by one flag, so done + left equals cars in
        // both modes.
        if (ForzaApp.getStringState("promo") == "false")  {
            left = carList.count { e -> e.manufacturer == manufacturer &&  !e.owned}
            done = carList.count { e -> e.manufacturer == manufacturer &&  e.owned}
        } else {
            left = carList.count { e -> e.manufacturer == manufacturer &&  !e.photo }
            done = carList.count { e -> e.manufacturer == manufacturer &&  e.photo }
        }
        // Both main and model header rows of the manufacturer are refreshed, and each is cast to
        // HeaderItem, so both header item classes must extend it.
        for ((index, item) in carItems.withIndex()) {
            if (item.type == TITLE_TYPE || item.type == TITLE_MODEL_TYPE) {
                val head = item as HeaderItem
                if (head.manufacturer == manufacturer) {
                    headerCountItem(head, done, left, cars, totalCount ?: 0, tag)
                    notifyItemChanged(index)
                }
            }
        }
    }
    /**
     * Offset from adapterPosition to the next row that is not an ad: 1 when the next row is not an
     * ad. With ads at 5 and 6 and a car at 7, position 4 gives 3. With only ads below, it stops at
     * the end of the list.
     */
    private fun avoidAdsPlus(adapterPosition: Int): Int {
        var times = 1
        while (adapterPosition + times < carItems.size && (carItems[adapterPosition + times].type == AD_TYPE_SMALL || carItems[adapterPosition + times].type == AD_TYPE_MEDIUM
            || carItems[adapterPosition + times].type == AD_TYPE_EMPTY)) {
            times ++
        }
        return times
    }
    /**
     * Offset from adapterPosition back to the nearest row above that is not an ad. With ads at 3
     * and 4, position 5 gives 3, pointing at row 2. The loop stops only on a non-ad row, so one
     * must exist above adapterPosition.
     */
    private fun avoidAdsMinus(adapterPosition: Int): Int {
        var times = 1
        while (carItems[adapterPosition - times].type == AD_TYPE_SMALL || carItems[adapterPosition - times].type == AD_TYPE_MEDIUM
            || carItems[adapterPosition - times].type == AD_TYPE_EMPTY) {
            times ++
        }
        return times
    }

    /**
     * Removes the header above the car at adapterPosition when that car is the only one under it:
     * the nearest non-ad row after it is not a car of the same manufacturer, or there is none, and
     * the nearest non-ad row before it is a main or model header. It runs before the car row is
     * removed, so a removed header shifts the car up by one, which disappearingResolver allows
     * for.
     */
    private fun deleteTitleItem(adapterPosition: Int) {
        if ((carItems.size - adapterPosition) != 1) {
            // nextPosition equals carItems.size when only ads follow, so getOrNull yields null and
            // the else branch runs.
            val nextPosition = adapterPosition + avoidAdsPlus(adapterPosition)
            // The stored type is read here, so car rows compare as CAR_TYPE in promo mode too.
            if (carItems.getOrNull(nextPosition)?.type == CAR_TYPE) {
                if ((carItems[adapterPosition] as CarItem).car.manufacturer !=
                    (carItems[nextPosition] as CarItem).car.manufacturer)
                {
                    // The car ends its group; its header goes only if the nearest non-ad row above
                    // is a header, meaning the car also begins the group.
                    val titlePosition = adapterPosition - avoidAdsMinus(adapterPosition)
                    if (carItems[titlePosition].type == TITLE_TYPE ||
                        carItems[titlePosition].type == TITLE_MODEL_TYPE) {
                        carItems.removeAt(titlePosition)
                        notifyItemRemoved(titlePosition)
                    }
                }
            } else {
                // The next non-ad row is not a car, or none is left, so the car ends its group;
                // the header goes if the car also begins it.
                val titlePosition = adapterPosition - avoidAdsMinus(adapterPosition)
                if (carItems[titlePosition].type == TITLE_TYPE ||
                    carItems[titlePosition].type == TITLE_MODEL_TYPE) {
                    carItems.removeAt(titlePosition)
                    notifyItemRemoved(titlePosition)
                }
            }
        }
        else if ((carItems.size - adapterPosition) == 1) {
            // A car in the last row has nothing after it, so only the row above is checked.
            val titlePosition = adapterPosition - avoidAdsMinus(adapterPosition)
            if (carItems[titlePosition].type == TITLE_TYPE ||
                carItems[titlePosition].type == TITLE_MODEL_TYPE) {
                carItems.removeAt(titlePosition)
                notifyItemRemoved(titlePosition)
            }
        }
    }

    /**
     * Runs after a card changes state. It counts the cars for the current tab in the view model's
     * data, refreshes the card and its headers, and, outside the all tab in disappears mode,
     * removes the card row and a header left with no cars, then shows the count in the toolbar.
     */
    private fun disappearingResolver(position: Int) {
        // check list
        var quantity = 0
        // In promo mode the owned and not owned tabs count photos instead of owned cars; any other
        // tab value leaves the count at 0.
        when (getStringState("nav_view_bottom")) {
            "navigation_all" -> ForzaApp.viewModel()?.data?.value?.let { quantity = it.size }
            "navigation_owned" -> {
                if (getStringState("promo") == "false")
                    ForzaApp.viewModel()?.data?.value?.let { quantity = it.filter { q -> q.owned}.size }
                else
                    ForzaApp.viewModel()?.data?.value?.let { quantity = it.filter { q -> q.photo }.size }
            }
            "navigation_not_owned" -> {
                if (getStringState("promo") == "false")
                    ForzaApp.viewModel()?.data?.value?.let { quantity = it.filter { q -> !q.owned }.size}
                else
                    ForzaApp.viewModel()?.data?.value?.let { quantity = it.filter { q -> !q.photo}.size }
            }
        }
        // The row is refreshed and its headers recounted first, while position still holds the
        // CarItem that updateHeader casts; after the removals below it may not.
        this.notifyItemChanged(position)

        // other resolvers
        this.updateHeader(position)
        if (getStringState("nav_view_bottom") != "navigation_all") {
            if (getStringState("radio_item_check") == "disappears" ) {
                deleteTitleItem(position)
                // If deleteTitleItem removed the header above, the car now sits at position - 1.
                // When the car was the last row, position now equals itemCount and the minus one
                // picks it; when the row now at position is a header or an ad, the decrement below
                // picks it. With no header removed, position still holds the car.
                var adapterPosition =
                    if (this.itemCount == position) position -1
                    else position
                if (carItems[adapterPosition].type == TITLE_TYPE || carItems[adapterPosition].type == TITLE_MODEL_TYPE ||
                    carItems[adapterPosition].type == AD_TYPE_SMALL || carItems[adapterPosition].type == AD_TYPE_MEDIUM ||
                    carItems[adapterPosition].type == AD_TYPE_EMPTY) {
                    adapterPosition--
                }
                // Only the card row is removed here; any header above was already removed by
                // deleteTitleItem.
                carItems.removeAt(adapterPosition)

                // carList is rebuilt from the remaining rows, so the counts updateHeader takes
                // from it no longer include the removed car.
                carList.clear()
                carList = convertToCarList(carItems)
                this.notifyItemRemoved(adapterPosition)
            }
            // The toolbar count is set on every tab except all, whether or not a row was removed.
            ForzaApp.mainActivity()?.updateToolbar("", "Quantity $quantity")
        }
    }

    /// SWAP START
    fun swap(newList: List<Car>, swap: Boolean) {

        // In alternative content mode tag follows the bottom tab: all gives 0, owned 1, not owned
        // 2, and any other value keeps the current tag.
        if (getStringState("content_type") == "alternative") {
            when (getStringState("nav_view_bottom")) {
                "navigation_all" -> tag = 0
                "navigation_owned" -> tag = 1
                "navigation_not_owned" -> tag = 2
            }
        }

        // ADS
        val listAds = mutableMapOf<Int, ListItem>()
        // With swap false, ad rows are remembered by index so they can be put back at the same
        // positions after the rebuild; with swap true they are left out of the new list.
        if (swap == false) {
            carItems.forEachIndexed { index, listItem -> if (listItem.type == AD_TYPE_SMALL ||
                                                    listItem.type == AD_TYPE_MEDIUM ||
                                                    listItem.type == AD_TYPE_EMPTY) {
                                                    listAds[index] = listItem}
            }
        }

        // This reduces to newList being empty. If both lists are empty, or only newList is, the
        // single empty row is shown. If only carList is empty, the new cars are loaded. carList is
        // cleared on this path too, and the ad rows gathered above are not put back.
        if ((carList.size == 0 || newList.size == 0) && !(carList.size == 0 && newList.size != 0)) {
            notifyItemRangeRemoved(0, carItems.size)
            carItems.clear()
            carList.clear()
            mRecyclerView.recycledViewPool.clear()
            notifyDataSetChanged()
            carItems.add(EmptyItem())
            notifyItemInserted(0)
            return
        }
        // Recorded on the app container before the rebuild; the card click handler sets it back to
        // false.
        ForzaApp.appContainer().isSwapped = swap
        carList.clear()
        carItems.clear()
        // Discarding pooled holders makes the rebuilt rows bind to freshly inflated views.
        mRecyclerView.recycledViewPool.clear()
        notifyDataSetChanged()
        carList.addAll(newList)
        // The rows are built from the new cars and tag; any ads are put back afterwards.
        carItems.addAll(convertToCarItems(carList, tag))

        if (swap == false) {
            if (listAds.isNotEmpty()) {
                listAds.forEach {
                    // The map keeps insertion order, so ads go back in rising index order and each
                    // earlier insert is counted by the later ones. With ads at 5 and 12 and 20 new
                    // rows, they land at 5 and 12 again; an ad whose index is not below the
                    // current size, such as 30, is not put back.
                    if (it.key < carItems.size) {
                        carItems.add(it.key, it.value)
                    }
                }
            }
        }
        notifyDataSetChanged()
    }
    /**
     * Releases the NativeAd of each small and medium ad row and drops the toast references; empty
     * ad rows hold no NativeAd and are not touched.
     */
    fun destroyObjects() {
        garageFullToast = null
        errorToast = null
        carItems.forEach {
            when (it.type) {
                AD_TYPE_SMALL -> (it as AdItemSmall).nativeAd.destroy()
                AD_TYPE_MEDIUM -> (it as AdItemMedium).nativeAd.destroy()
            }
        }
    }

// HOLDERS START

    @SuppressLint("ClickableViewAccessibility")
    inner class CarViewHolder(inflater: LayoutInflater,
                                           parent: ViewGroup, itemLayout: Int):
        AbstractViewHolder(inflater, parent, itemLayout),
        AnimateViewHolder {
        /**
         * Views found once per holder. The quantity views and promoImg are looked up in bind, each
         * only for its promo state, so quantityText and cardQuantity stay null on promo cards and
         * promoImg stays unset on the others.
         */
        private var classCard: CardView
        private var wdCard:CardView
        private var picText:CardView
        private var ImgWheel:ImageView
        private var carLogo: ImageView
        private var iconFav: ImageView
        private var cardLayout: RelativeLayout
        private var carText:TextView
        private var wdText: TextView
        private var rarityText: TextView
        private var classText: TextView
        private var numberText: TextView
        private var availableText: TextView
        private var quantityText: TextView? = null
        private var actionRarity: CardView
        private var cardQuantity: CardView? = null
        private lateinit var cardQuantityClick: CardView
        private var cardFav: CardView
        private lateinit var promoImg: ImageView


        init {
            classCard = itemView.findViewById(R.id.class_include)
            carText = itemView.findViewById(R.id.textManufacture)
            wdCard =itemView.findViewById(R.id.wd_include)
            ImgWheel = wdCard.findViewById(R.id.ImgWheel)
            carLogo = itemView.findViewById(R.id.carLogo)
            availableText = itemView.findViewById(R.id.textUnlock)
            actionRarity = itemView.findViewById(R.id.cardRarity)
            rarityText = itemView.findViewById(R.id.textRarity)
            cardLayout = itemView.findViewById(R.id.card_main)
            wdText = wdCard.findViewById(R.id.textWheel)
            classText = classCard.findViewById(R.id.textClass)
            numberText = classCard.findViewById(R.id.textClassNumber)
            picText = itemView.findViewById(R.id.cardPicText)
            cardFav = itemView.findViewById(R.id.cardFavoriteClickable)
            iconFav = itemView.findViewById(R.id.iconFavorite)
        }

        /**
         * Fills the card for car and installs new listeners that capture this car, replacing those
         * of any previous bind. The quantity controls are wired outside promo mode and the photo
         * badge inside it.
         */
        @SuppressLint("ClickableViewAccessibility")
        fun bind(car:Car) {
            imageCardSet(carLogo, convertModelNames(car))

            raritySet(car, actionRarity)
            // pI is split at its first space: the part before feeds the class color and label, the
            // part after the number. "X 123" gives "X" and "123"; with no space both parts are the
            // whole string.
            classSet(car.pI.substringBefore(' '), classCard)
            if (ForzaApp.getStringState("promo") == "false") {
                quantityText = itemView.findViewById(R.id.textQuantityCar)
                cardQuantity = itemView.findViewById(R.id.cardQuantity)
                cardQuantityClick = itemView.findViewById(R.id.cardQuantityClickable)
                cardQuantityClick.setOnClickListener {
                    CustomDialog.showQuantity(car, quantityText)
                }
                // A long press on the quantity card sets the car to quantity 0 and not owned,
                // restyles the card, and outside the not owned tab runs the removal logic before
                // saving, since the car now belongs only on that tab.
                cardQuantityClick.setOnLongClickListener {
                    car.quantity = 0
                    car.owned = false
                    quantityText?.text = "0"
                    cardViewResolve(car, itemView, cardLayout, quantityText, cardQuantity, classCard,
                        wdCard, actionRarity, picText, carText, availableText)
                    if (getStringState("nav_view_bottom") != "navigation_not_owned")
                        disappearingResolver(bindingAdapterPosition)
                    carRepository.update(car)

                    // In main content local data is reloaded with the same flags the all tab uses
                    // in the item click handler.
                    if (ForzaApp.getStringState("content_type") == "main") {
                        carRepository.updateLocal(false, true, true, false)
                    }
                    return@setOnLongClickListener true
                }
            } else {
                promoImg = itemView.findViewById(R.id.promoImg)

                if (car.photo)
                    promoImg.setImageDrawable(ContextCompat.getDrawable(ForzaApp.applicationContext(), getDrawable("promo_done")))
                else {
                    promoImg.setImageDrawable(ContextCompat.getDrawable(ForzaApp.applicationContext(), getDrawable("promo")))
                }

            }


// RESOLVERS START
            cardViewResolve(car, itemView, cardLayout, quantityText,
                cardQuantity, classCard, wdCard, actionRarity, picText, carText, availableText)
            availableText.text = car.typeUnlock
            quantityText?.text = car.quantity.toString()

            // The rarity label depends only on whether the model name contains Horizon Edition;
            // the leading spaces are part of the text.
            rarityText.text = if (car.model.contains("Horizon Edition")) "  HORIZON EDITION" else "  COMMON"
            classText.text = car.pI.substringBefore(' ')
            numberText.text = car.pI.substringAfter(' ')
            carText.text = car.manufacturer + " " + car.model + " " + car.year
            // wheel_drive serves both as the uppercased label and as the drawable name for the
            // wheel icon.
            wdText.text = car.wheel_drive.uppercase(Locale.getDefault())
            ImgWheel.setImageDrawable(ContextCompat.getDrawable(ForzaApp.applicationContext(),
                getDrawable(car.wheel_drive)))
// FAVORITE
            if (car.favorite) {
                iconFav.setImageDrawable(ContextCompat.getDrawable(ForzaApp.applicationContext(),
                    getDrawable("icon_fav_added")))
            } else {
                iconFav.setImageDrawable(ContextCompat.getDrawable(ForzaApp.applicationContext(),
                    getDrawable("icon_fav")))
            }

            // A favorite tap saves the toggled flag, refreshes the row through updateItemSoft and,
            // while the drawer shows favourites, rebuilds its menu to match.
            cardFav.setOnClickListener {
                car.favorite = !car.favorite
                carRepository.update(car)
                updateItemSoft(car)
                if (getStringState("nav_type") == "Favourites"){
                    ForzaApp.mainActivity()?.navSlider?.itemAdapter?.set(setDrawerMenu("Favourites"))
                }
            }

            // Taps do nothing unless the lock state is exactly "false". Any exception inside is
            // shown as an error toast carrying its text, replacing the previous one.
            itemView.setOnClickListener {
                if (getStringState("lock") == "false") {
                    try {
                        ForzaApp.appContainer().isSwapped = false

                        // Free garage slots out of 1000: a quantity sum of 998 leaves 2.
                        val quantity = 1000 - carRepository.getSumQuantity()
                        if (getStringState("promo") == "false") {
                            // && binds tighter than ||, so un-owning is always allowed, and owning
                            // needs quantity > 0 and quantity >= car.quantity. With 2 free, an
                            // unowned car with quantity 0 passes and gets 1; one with quantity 3
                            // shows the garage full toast.
                            if (quantity > 0 && car.owned == false && quantity >= car.quantity || car.owned) {
                                // Owning raises a zero quantity to 1 and un-owning lowers a
                                // quantity of 1 to 0; other quantities are kept.
                                if (!car.owned && car.quantity == 0) {
                                    car.quantity = 1
                                    quantityText?.text = "1"
                                } else if (car.owned && car.quantity == 1) {
                                    car.quantity = 0
                                    quantityText?.text = "0"
                                }
                                car.owned = !car.owned
                                carRepository.update(car)
                            } else {
                                // The previous toast is cancelled first, so repeated taps replace
                                // the one on screen.
                                garageFullToast?.cancel()
                                garageFullToast = ToastyFabric.get(ToastyType.WARNING, "Garage Is Full")
                                garageFullToast?.show()
                            }
                        } else {
                            // In promo mode the tap toggles the photo flag instead and looks
                            // promoImg up again before updating the badge.
                            car.photo = !car.photo
                            carRepository.update(car)
                            promoImg = itemView.findViewById(R.id.promoImg)
                            if (car.photo)
                                promoImg.setImageDrawable(ContextCompat.getDrawable(ForzaApp.applicationContext(), getDrawable("promo_done")))
                            else {
                                promoImg.setImageDrawable(ContextCompat.getDrawable(ForzaApp.applicationContext(), getDrawable("promo")))
                            }

                        }

                        // Each tab passes its own flag set to updateLocal; any other tab value
                        // reloads nothing.
                        if (getStringState("content_type") == "main") {
                            when (getStringState("nav_view_bottom")){
                                "navigation_all" -> carRepository.updateLocal(false, true, true, false)
                                "navigation_owned" -> carRepository.updateLocal(true, false, true, false)
                                "navigation_not_owned" -> carRepository.updateLocal(true, true, false, false)
                            }
                        }

                        // resolving
                        cardViewResolve(car, itemView, cardLayout, quantityText,
                            cardQuantity, classCard, wdCard, actionRarity, picText, carText, availableText)
                        // disappearing logic
                        if (bindingAdapterPosition > -1)
                            // bindingAdapterPosition is -1 once the holder is no longer bound to a
                            // row, and the removal logic is skipped then.
                            disappearingResolver(bindingAdapterPosition)
                    }
                    catch (e: Exception) {
                        errorToast?.cancel()
                        errorToast = ToastyFabric.get(ToastyType.ERROR, "$e")
                        errorToast?.show()
                    }
                }
            }
            // The long click opens the specs view for this car; it is fired by GestureListener,
            // not by the view itself.
            itemView.setOnLongClickListener { ForzaApp.mainActivity()?.showSpecs(itemView, car, convertModelNames(car)); true }
            val detector = GestureDetector(ForzaApp.applicationContext(), GestureListener(car, itemView))
            // The listener returns true for every event, so the view's own click and long click
            // detection never sees them: clicks are fired here on ACTION_UP and long clicks by
            // GestureListener through the detector.
            itemView.setOnTouchListener{ view, event ->
                detector.onTouchEvent(event)
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        itemView.isPressed = true
                        animateViewDown(itemView).start()
                    }
                    MotionEvent.ACTION_UP -> {
                        itemView.isPressed = false
                        // After a long press the click is skipped and the shared flag cleared for
                        // the next touch.
                        if (isLongPressed == false) {
                            view.performClick()
                            animateViewUp(itemView).start()
                        }
                        else isLongPressed = false
                    }
                    // Any move event restores the card's size; a later ACTION_UP still clicks
                    // unless a long press fired.
                    MotionEvent.ACTION_MOVE -> {
                        animateViewUp(itemView).start()
                    }

                    MotionEvent.ACTION_CANCEL -> {
                        itemView.isPressed = false
                        animateViewUp(itemView).start()
                    }
                }
                 return@setOnTouchListener true
            }
        }

        /**
         * Added cards start invisible at 95% size, and animateAddImpl brings them to full opacity
         * and size over 100 ms.
         */
        override fun preAnimateAddImpl(holder: RecyclerView.ViewHolder) {
            holder.itemView.alpha = 0f
            holder.itemView.scaleX = 0.95f
            holder.itemView.scaleY = 0.95f
        }
        /**
         * Removal starts from the card's current look.
         */
        override fun preAnimateRemoveImpl(holder: RecyclerView.ViewHolder) {

        }
        /**
         * The listener is passed on so the item animator learns when the animation ends.
         */
        override fun animateAddImpl(holder: RecyclerView.ViewHolder,
                                    listener: Animator.AnimatorListener) {
            holder.itemView.animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(100L)
                .setInterpolator(holder.itemView.animate().interpolator)
                .setListener(listener)
                .setStartDelay(0)
                .start()

        }
        /**
         * Removed cards fade out while growing to 150% over 100 ms.
         */
        override fun animateRemoveImpl(holder: RecyclerView.ViewHolder,
                                       listener: Animator.AnimatorListener){
            holder.itemView.animate()
                .alpha(0f)
                .scaleX(1.5f)
                .scaleY(1.5f)
                .setDuration(100L)
                .setInterpolator(holder.itemView.animate().interpolator)
                .setListener(listener)
                .setStartDelay(0)
                .start()
        }
// GESTURE START
        inner class GestureListener(private val car: Car,
                                    private val itemV: View): GestureDetector.SimpleOnGestureListener() {
            /**
             * Returns true for every down event; the card's touch listener ignores the detector's
             * result.
             */
            override fun onDown(event: MotionEvent): Boolean {
                return true
            }
            /**
             * onLongPress receives the down event that began the press, so the ACTION_DOWN branch
             * is the one that runs. It sets isLongPressed so the coming ACTION_UP skips the click,
             * then fires the view's long click.
             */
            override fun onLongPress(e: MotionEvent) {
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        isLongPressed = true
                        itemV.performLongClick()
                        animateViewDown(itemV).start()
                    }
                }
            }
        }
    }

// AD HOLDER

    inner class AdViewHolder(inflater: LayoutInflater,
                             parent: ViewGroup, itemLayout: Int)
        : AbstractViewHolder(inflater, parent, itemLayout) {
        /**
         * Binds a native ad into the template view with colors for the current theme and wires its
         * close icon to remove the row; both views are looked up again on each bind.
         */
        private lateinit var template: TemplateView
        private lateinit var adClose: ImageView

        fun bind(nativeAd: NativeAd) {

            // Tablets use the smaller text dimension.
            val sizeText = if (ForzaApp.isTablet()) R.dimen._9ssp
            else R.dimen._11ssp

            template = itemView.findViewById(R.id.id_ad_template_view)
            adClose = itemView.findViewById(R.id.adClose)
            fun getColorDrawable(color: Int): ColorDrawable {
                return ColorDrawable(ContextCompat
                    .getColor(ForzaApp.applicationContext(), color))
            }
            // Turns a pixel dimension into scaled units by dividing by scaledDensity: 22 px at a
            // scaled density of 2 gives 11.
            fun getSizeDp(size: Float): Float {
                return size / ForzaApp.applicationContext()
                .resources.displayMetrics.scaledDensity
            }
            // The four themes share fonts and text sizes and differ only in colors, with white
            // text on dark, blue_indigo and default and black text on light. Any other theme value
            // gives null.
            val styles: NativeTemplateStyle? =

                when (getStringState("theme")) {
                    "dark" -> {
                        NativeTemplateStyle.Builder()
                            .withCallToActionBackgroundColor(getColorDrawable(R.color.DarkPrimaryHalf))
                            .withSecondaryTextBackgroundColor(getColorDrawable(R.color.DarkCard))
                            .withTertiaryTextBackgroundColor(getColorDrawable(R.color.DarkCard))
                            .withPrimaryTextBackgroundColor(getColorDrawable(R.color.DarkCard))
                            .withMainBackgroundColor(getColorDrawable(R.color.DarkCard))
                            .withPrimaryTextTypefaceColor(ContextCompat.getColor(ForzaApp.applicationContext(), android.R.color.white))
                            .withSecondaryTextTypefaceColor(ContextCompat.getColor(ForzaApp.applicationContext(), android.R.color.white))
                            .withCallToActionTypefaceColor(ContextCompat.getColor(ForzaApp.applicationContext(), android.R.color.white))
                            .withTertiaryTextTypefaceColor(ContextCompat.getColor(ForzaApp.applicationContext(), android.R.color.white))
                            .withCallToActionTextTypeface(ResourcesCompat
                                .getFont(ForzaApp.applicationContext(), R.font.roboto_condensed_bold))
                            .withPrimaryTextTypeface(ResourcesCompat
                                .getFont(ForzaApp.applicationContext(), R.font.roboto_condensed_bold))
                            .withSecondaryTextTypeface(ResourcesCompat
                                .getFont(ForzaApp.applicationContext(), R.font.roboto_condensed_bold))
                            .withTertiaryTextTypeface(ResourcesCompat
                                .getFont(ForzaApp.applicationContext(), R.font.roboto_condensed_bold))
                            .withCallToActionTextSize(getSizeDp(ForzaApp.applicationContext()
                                .resources.getDimension(sizeText)))
                            .withPrimaryTextSize(getSizeDp(ForzaApp.applicationContext()
                                .resources.getDimension(sizeText)))
                            .withSecondaryTextSize(getSizeDp(ForzaApp.applicationContext()
                                .resources.getDimension(sizeText)))
                            .withTertiaryTextSize(getSizeDp(ForzaApp.applicationContext()
                                .resources.getDimension(sizeText)))
                            .build()
                    }
                    "light" -> {
                        NativeTemplateStyle.Builder()
                            .withCallToActionBackgroundColor(getColorDrawable(R.color.LightOwned))
                            .withSecondaryTextBackgroundColor(getColorDrawable(R.color.LightDimOwned))
                            .withTertiaryTextBackgroundColor(getColorDrawable(R.color.LightDimOwned))
                            .withPrimaryTextBackgroundColor(getColorDrawable(R.color.LightDimOwned))
                            .withMainBackgroundColor(getColorDrawable(R.color.LightDimOwned))
                            .withPrimaryTextTypefaceColor(ContextCompat.getColor(ForzaApp.applicationContext(), android.R.color.black))
                            .withSecondaryTextTypefaceColor(ContextCompat.getColor(ForzaApp.applicationContext(), android.R.color.black))
                            .withCallToActionTypefaceColor(ContextCompat.getColor(ForzaApp.applicationContext(), android.R.color.black))
                            .withTertiaryTextTypefaceColor(ContextCompat.getColor(ForzaApp.applicationContext(), android.R.color.black))
                            .withCallToActionTextTypeface(ResourcesCompat
                                .getFont(ForzaApp.applicationContext(), R.font.roboto_condensed_bold))
                            .withPrimaryTextTypeface(ResourcesCompat
                                .getFont(ForzaApp.applicationContext(), R.font.roboto_condensed_bold))
                            .withSecondaryTextTypeface(ResourcesCompat
                                .getFont(ForzaApp.applicationContext(), R.font.roboto_condensed_bold))
                            .withTertiaryTextTypeface(ResourcesCompat
                                .getFont(ForzaApp.applicationContext(), R.font.roboto_condensed_bold))
                            .withCallToActionTextSize(getSizeDp(ForzaApp.applicationContext()
                                .resources.getDimension(sizeText)))
                            .withPrimaryTextSize(getSizeDp(ForzaApp.applicationContext()
                                .resources.getDimension(sizeText)))
                            .withSecondaryTextSize(getSizeDp(ForzaApp.applicationContext()
                                .resources.getDimension(sizeText)))
                            .withTertiaryTextSize(getSizeDp(ForzaApp.applicationContext()
                                .resources.getDimension(sizeText)))
                            .build()
                    }
                    "blue_indigo" -> {
                        NativeTemplateStyle.Builder()
                            .withCallToActionBackgroundColor(getColorDrawable(R.color.BlueIndigoOwned))
                            .withSecondaryTextBackgroundColor(getColorDrawable(R.color.BlueIndigoCard))
                            .withTertiaryTextBackgroundColor(getColorDrawable(R.color.BlueIndigoCard))
                            .withPrimaryTextBackgroundColor(getColorDrawable(R.color.BlueIndigoCard))
                            .withMainBackgroundColor(getColorDrawable(R.color.BlueIndigoCard))
                            .withPrimaryTextTypefaceColor(ContextCompat.getColor(ForzaApp.applicationContext(), android.R.color.white))
                            .withSecondaryTextTypefaceColor(ContextCompat.getColor(ForzaApp.applicationContext(), android.R.color.white))
                            .withCallToActionTypefaceColor(ContextCompat.getColor(ForzaApp.applicationContext(), android.R.color.white))
                            .withTertiaryTextTypefaceColor(ContextCompat.getColor(ForzaApp.applicationContext(), android.R.color.white))
                            .withCallToActionTextTypeface(ResourcesCompat
                                .getFont(ForzaApp.applicationContext(), R.font.roboto_condensed_bold))
                            .withPrimaryTextTypeface(ResourcesCompat
                                .getFont(ForzaApp.applicationContext(), R.font.roboto_condensed_bold))
                            .withSecondaryTextTypeface(ResourcesCompat
                                .getFont(ForzaApp.applicationContext(), R.font.roboto_condensed_bold))
                            .withTertiaryTextTypeface(ResourcesCompat
                                .getFont(ForzaApp.applicationContext(), R.font.roboto_condensed_bold))
                            .withCallToActionTextSize(getSizeDp(ForzaApp.applicationContext()
                                .resources.getDimension(sizeText)))
                            .withPrimaryTextSize(getSizeDp(ForzaApp.applicationContext()
                                .resources.getDimension(sizeText)))
                            .withSecondaryTextSize(getSizeDp(ForzaApp.applicationContext()
                                .resources.getDimension(sizeText)))
                            .withTertiaryTextSize(getSizeDp(ForzaApp.applicationContext()
                                .resources.getDimension(sizeText)))
                            .build()
                    }
                    "default" -> {
                        NativeTemplateStyle.Builder()
                            .withCallToActionBackgroundColor(getColorDrawable(R.color.DefaultPrimary))
                            .withSecondaryTextBackgroundColor(getColorDrawable(R.color.DefaultCard))
                            .withTertiaryTextBackgroundColor(getColorDrawable(R.color.DefaultCard))
                            .withPrimaryTextBackgroundColor(getColorDrawable(R.color.DefaultCard))
                            .withMainBackgroundColor(getColorDrawable(R.color.DefaultCard))
                            .withPrimaryTextTypefaceColor(ContextCompat.getColor(ForzaApp.applicationContext(), android.R.color.white))
                            .withSecondaryTextTypefaceColor(ContextCompat.getColor(ForzaApp.applicationContext(), android.R.color.white))
                            .withCallToActionTypefaceColor(ContextCompat.getColor(ForzaApp.applicationContext(), android.R.color.white))
                            .withTertiaryTextTypefaceColor(ContextCompat.getColor(ForzaApp.applicationContext(), android.R.color.white))
                            .withCallToActionTextTypeface(ResourcesCompat
                                .getFont(ForzaApp.applicationContext(), R.font.roboto_condensed_bold))
                            .withPrimaryTextTypeface(ResourcesCompat
                                .getFont(ForzaApp.applicationContext(), R.font.roboto_condensed_bold))
                            .withSecondaryTextTypeface(ResourcesCompat
                                .getFont(ForzaApp.applicationContext(), R.font.roboto_condensed_bold))
                            .withTertiaryTextTypeface(ResourcesCompat
                                .getFont(ForzaApp.applicationContext(), R.font.roboto_condensed_bold))
                            .withCallToActionTextSize(getSizeDp(ForzaApp.applicationContext()
                                .resources.getDimension(sizeText)))
                            .withPrimaryTextSize(getSizeDp(ForzaApp.applicationContext()
                                .resources.getDimension(sizeText)))
                            .withSecondaryTextSize(getSizeDp(ForzaApp.applicationContext()
                                .resources.getDimension(sizeText)))
                            .withTertiaryTextSize(getSizeDp(ForzaApp.applicationContext()
                                .resources.getDimension(sizeText)))
                            .build()
                    }
                    else -> null
                }

            // A null style, from an unknown theme, throws here before the ad is attached to the
            // template.
            template.setStyles(styles
                ?: throw UninitializedPropertyAccessException("lateinit property styles has not been initialized"))
            template.setNativeAd(nativeAd)

            // Closing removes the row only while the holder's position lies inside the list and
            // still holds a small or medium ad; empty ad rows are not removed here.
            adClose.setOnClickListener {
                if (carItems.size >= bindingAdapterPosition &&
                    carItems.size > bindingAdapterPosition &&
                    bindingAdapterPosition >= 0) {
                    if (carItems[bindingAdapterPosition].type == AD_TYPE_SMALL ||
                        carItems[bindingAdapterPosition].type == AD_TYPE_MEDIUM) {
                        carItems.removeAt(bindingAdapterPosition)
                        notifyItemRemoved(bindingAdapterPosition)
                    }}}
        }
    }
}
