/*
 * Renders a home page from a list of Gson JsonObject blocks in a RecyclerView, one row per block.
 * insertDataToView replaces the list. getItemViewType reads each block's "id" string to pick a
 * type from 1 to 12, and onCreateChildViewHolder inflates the matching layout and holder.
 * onBindChildViewHolder converts the same JsonObject into its typed bean with GsonUtils and styles
 * the holder from that bean's style and params. Menu, merchant-group and goods blocks carry nested
 * adapters inside their holders, and every click goes through PreventClicksProxy to a method on
 * the IndexContract.IView given to the constructor.
 */
package com.dravezo.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper

import com.google.gson.JsonObject
import com.hsw.bannerview.BannerView
import com.hsw.bannerview.ImageLoader
import com.dravezo.R
import com.dravezo.bean.index.ItemBanner
import com.dravezo.bean.index.ItemBlank
import com.dravezo.bean.index.ItemCamera
import com.dravezo.bean.index.ItemGoods
import com.dravezo.bean.index.ItemMenu
import com.dravezo.bean.index.ItemMerchgroup
import com.dravezo.bean.index.ItemNotice
import com.dravezo.bean.index.ItemPicture
import com.dravezo.bean.index.ItemPicturew
import com.dravezo.bean.index.ItemSearch
import com.dravezo.bean.index.ItemSeckillGroup
import com.dravezo.contract.IndexContract
import com.dravezo.util.GsonUtils
import com.dravezo.util.PreventClicksProxy
import com.dravezo.widget.load.LoadMoreBaseAdapter
import com.squareup.picasso.Picasso

/**
 * Holds the page blocks and the IView that receives clicks and gold-price requests. The same IView
 * is handed to the holders that set their own click listeners (banner, menu, merch group, goods),
 * and the bind code here also calls it directly.
 */
class IndexAdapter(private val iView: IndexContract.IView) : LoadMoreBaseAdapter() {

    /**
     * Raw JSON blocks in display order. Each one is parsed again into its bean on every bind, so
     * no typed copy is kept here.
     */
    private val items = ArrayList<JsonObject>()

    /**
     * Counts only the JSON blocks; LoadMoreBaseAdapter calls this for its child rows.
     */
    override fun getChildItemCount(): Int {
        return items.size
    }

    /**
     * Maps a block's "id" string to a fixed type number that onCreateChildViewHolder matches case
     * by case, so the two tables must change together. For example, {"id":"notice",...} gives 10
     * and is built as NoticeVH. Each block needs an "id" member holding a string.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        when (item.get("id").asString) {
            "banner" -> { return 1 }
            "picture" -> { return 2 }
            "picturew" -> { return 3 }
            "search" -> { return 4 }
            "menu" -> { return 5 }
            "merchgroup" -> { return 6 }
            "goods" -> { return 7 }
            "blank" -> { return 8 }
            "seckillgroup" -> { return 9 }
            "notice" -> { return 10 }
            "camera" -> { return 11 }
            "title" -> { return 12 }
        }
        // Ids outside the twelve known ones defer to the base class. If the type it returns is not
        // 1 to 12, the row gets the plain VH with item_index_null.
        return super.getItemViewType(position)
    }

    /**
     * Replaces the whole block list and redraws every row. There is no partial diff, so callers
     * pass the complete page each time.
     */
    fun insertDataToView(items: List<JsonObject>) {
        this.items.clear()
        this.items.addAll(items)

        notifyDataSetChanged()
    }

    /**
     * Each branch inflates its layout against parent without attaching it, so that RecyclerView
     * can add the view itself. Only holders that set their own click listeners receive iView.
     */
    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val vh: RecyclerView.ViewHolder
        val layoutId: Int
        when(viewType) {
            1 -> {
                layoutId = R.layout.item_index_banner
                vh = BannerVH(LayoutInflater.from(parent.context).inflate(layoutId, parent, false), iView)
            }
            2 -> {
                layoutId = R.layout.item_index_picture
                vh = PictureVH(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
            }
            3 -> {
                layoutId = R.layout.item_index_picturew
                vh = PicturewVH(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
            }
            4 -> {
                layoutId = R.layout.item_index_search
                vh = SearchVH(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
            }
            5 -> {
                layoutId = R.layout.item_index_menu
                vh = MenuVH(LayoutInflater.from(parent.context).inflate(layoutId, parent, false), iView)
            }
            6 -> {
                layoutId = R.layout.item_index_merchgroup
                vh = MerchGroupVH(LayoutInflater.from(parent.context).inflate(layoutId, parent, false), iView)
            }
            7 -> {
                layoutId = R.layout.item_index_goods
                vh = GoodsVH(LayoutInflater.from(parent.context).inflate(layoutId, parent, false), iView)
            }
            8 -> {
                layoutId = R.layout.item_index_blank
                vh = BlankVH(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
            }
            9 -> {
                layoutId = R.layout.item_index_seckillgroup
                vh = SeckillGroupVH(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
            }
            10 -> {
                layoutId = R.layout.item_index_notice
                vh = NoticeVH(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
            }
            11 -> {
                layoutId = R.layout.item_index_camera
                vh = CameraVH(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
            }
            12 -> {
                layoutId = R.layout.item_index_title
                vh = TitleVH(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
            }
            else -> {
                layoutId = R.layout.item_index_null
                vh = VH(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
            }
        }

        return vh
    }

    /**
     * Dispatches on the holder's class rather than on the view type, parsing items[position] into
     * the bean that matches that holder. Most style fields are applied only when present. A
     * recycled holder therefore keeps any color, gravity or background that an earlier bind set
     * and this bind does not touch.
     */
    override fun onBindChildViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is BannerVH) {
            // Gson maps the JsonObject tree's members straight onto the bean's fields, without
            // going through a JSON string.
            val itemBanner = GsonUtils.INSTANCE.gson.fromJson(item, ItemBanner::class.java)

            // style.bottom is a numeric string; a null or blank value leaves the current padding
            // in place.
            val paddingBottom = itemBanner.style.bottom
            if (paddingBottom != null && !paddingBottom.isBlank()) {
                // Density is read from the default display on each bind. DisplayMetrics.density is
                // the dp-to-px factor, for example 3.0 on a 480 dpi screen.
                val wm = holder.itemView.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val dm = DisplayMetrics()
                wm.defaultDisplay.getMetrics(dm)
                val density = dm.density

                // Bottom padding in px is the number times the whole part of the density; "8" on a
                // density 3.0 screen gives 24.
                holder.itemView.setPadding(0, 0, 0, paddingBottom.toInt() * density.toInt())
            }

            // The banner's list, loader and start were set up once in BannerVH.init; each bind
            // only swaps in the slides.
            holder.bannerView.updateData(itemBanner.data)
        } else if (holder is PictureVH) {
            val itemPicture = GsonUtils.INSTANCE.gson.fromJson(item, ItemPicture::class.java)

            // Left and top padding are used as given, without density scaling, and right and
            // bottom are reset to 0.
            holder.iv_picture.setPadding(itemPicture.style.paddingleft.toInt(), itemPicture.style.paddingtop.toInt(), 0, 0)

            // Expects at least one entry in data; only the first entry is shown.
            if (itemPicture.data[0].imgurl != null && !itemPicture.data[0].imgurl.isBlank()) {
                Picasso.get().load(itemPicture.data[0].imgurl).config(Bitmap.Config.ARGB_8888).into(holder.iv_picture)
            } else {
                // Cancelling the pending load keeps an earlier request on this recycled ImageView
                // from filling it after the image is cleared.
                Picasso.get().cancelRequest(holder.iv_picture)
                holder.iv_picture.setImageDrawable(null)
            }

            // The listener reads data[0].linkurl when the row is clicked and passes it to iView.
            // Like every click in this adapter, it is wrapped in PreventClicksProxy.
            holder.itemView.setOnClickListener(PreventClicksProxy(View.OnClickListener {
                val linkurl = itemPicture.data[0].linkurl
                iView.adapterItemClick(linkurl)
            }))
        } else if (holder is PicturewVH) {
            val itemPicturew = GsonUtils.INSTANCE.gson.fromJson(item, ItemPicturew::class.java)

            // Up to four images fill slots one to four by index. A slot whose entry has no imgurl
            // gets neither a new load nor a new listener.
            if (itemPicturew.data.isNotEmpty()) {
                itemPicturew.data[0]?.let {
                    if (it.imgurl != null) {
                        // fit() sizes the decode to the ImageView, and centerInside keeps the
                        // whole image visible inside it.
                        Picasso.get().load(it.imgurl)
                            .fit().centerInside()
                            .config(Bitmap.Config.ARGB_8888).into(holder.iv_picture_one)

                        holder.iv_picture_one.setOnClickListener(PreventClicksProxy(View.OnClickListener {
                            val linkurl = itemPicturew.data[0].linkurl
                            iView.adapterItemClick(linkurl)
                        }))
                    }
                }

                itemPicturew.data[1]?.let {
                    if (it.imgurl != null) {
                        Picasso.get().load(it.imgurl)
                            .fit().centerInside()
                            .config(Bitmap.Config.ARGB_8888).into(holder.iv_picture_two)

                        holder.iv_picture_two.setOnClickListener(PreventClicksProxy(View.OnClickListener {
                            val linkurl = itemPicturew.data[1].linkurl
                            iView.adapterItemClick(linkurl)
                        }))
                    }
                }

                itemPicturew.data[2]?.let {
                    if (it.imgurl != null) {
                        Picasso.get().load(it.imgurl)
                            .fit().centerInside()
                            .config(Bitmap.Config.ARGB_8888).into(holder.iv_picture_three)

                        holder.iv_picture_three.setOnClickListener(PreventClicksProxy(View.OnClickListener {
                            val linkurl = itemPicturew.data[2].linkurl
                            iView.adapterItemClick(linkurl)
                        }))
                    }
                }

                itemPicturew.data[3]?.let {
                    if (it.imgurl != null) {
                        Picasso.get().load(it.imgurl)
                            .fit().centerInside()
                            .config(Bitmap.Config.ARGB_8888).into(holder.iv_picture_four)

                        holder.iv_picture_four.setOnClickListener(PreventClicksProxy(View.OnClickListener {
                            val linkurl = itemPicturew.data[3].linkurl
                            iView.adapterItemClick(linkurl)
                        }))
                    }
                }
            }
        } else if (holder is SearchVH) {
            // The placeholder becomes the hint only when both params and placeholder are present.
            val itemSearch = GsonUtils.INSTANCE.gson.fromJson(item, ItemSearch::class.java)
            if (itemSearch != null) {
                if (itemSearch.params != null) {
                    if (itemSearch.params.placeholder != null) {
                        holder.et_search.hint = itemSearch.params.placeholder
                    }
                }
            }
            val style = itemSearch.style
            if (style != null) {
                val background = style.background
                if (background != null && !background.isBlank()) {
                    // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
                    // IllegalArgumentException on anything it cannot parse.
                    holder.itemView.setBackgroundColor(Color.parseColor(background))
                }

                // compoundDrawableTintList needs API 23, so the icon color is skipped on older
                // devices.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val iconcolor = style.iconcolor
                    if (iconcolor != null && !iconcolor.isBlank()) {
                        holder.et_search.compoundDrawableTintList = ColorStateList.valueOf(Color.parseColor(iconcolor))
                    }
                }

                val color = style.color
                if (color != null && !color.isBlank()) {
                    holder.et_search.setTextColor(Color.parseColor(color))
                }

                // Only "left", "right" and "center" change the gravity. Left and right also center
                // the text vertically, and any other value keeps the current gravity.
                val textalign = style.textalign
                if (textalign != null && !textalign.isBlank()) {
                    if (textalign == "left")
                        holder.et_search.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    else if (textalign == "right")
                        holder.et_search.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                    else if (textalign == "center")
                        holder.et_search.gravity = Gravity.CENTER
                }

                val wm = holder.itemView.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val dm = DisplayMetrics()
                wm.defaultDisplay.getMetrics(dm)
                val density = dm.density

                // paddingleft sets both horizontal sides and paddingtop sets both vertical ones,
                // each multiplied by the whole part of the density. For example, 10 and 5 at
                // density 2.0 give 20 px sides and 10 px top and bottom.
                holder.itemView.setPadding(style.paddingleft.toInt() * density.toInt(), style.paddingtop.toInt() * density.toInt(), style.paddingleft.toInt() * density.toInt(), style.paddingtop.toInt() * density.toInt())


                // Rounded rectangle for the input box; at density 3.0 the corner radius is 3 ×
                // 17.5 = 52.5 px.
                val shape = GradientDrawable().apply {
                    setShape(GradientDrawable.RECTANGLE)
                    cornerRadius = density.toInt() * 17.5f
                }

                val inputbackground = style.inputbackground
                if (inputbackground != null && !inputbackground.isBlank()) {
                    // Setting a GradientDrawable color from a ColorStateList needs API 21, so
                    // older devices color the field's own background instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        shape.color = ColorStateList.valueOf(Color.parseColor(inputbackground))
                    else
                        holder.et_search.setBackgroundColor(Color.parseColor(inputbackground))
                }

                // setBackground needs API 16. On those devices the shape replaces the field's
                // background even when no inputbackground color was given.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.et_search.background = shape
                }

                // A tap anywhere on the row opens search through iView, with no link passed.
                holder.itemView.setOnClickListener(PreventClicksProxy(View.OnClickListener {
                    iView.adapterItemSearchClick()
                }))
            }
        } else if (holder is MenuVH) {
            // rownum from style sets how many menu cells share the screen width.
            val itemMenu = GsonUtils.INSTANCE.gson.fromJson(item, ItemMenu::class.java)
            if (itemMenu != null) {
                val background = itemMenu.style?.background
                if (background != null && !background.isBlank()) {
                    holder.itemView.setBackgroundColor(Color.parseColor(itemMenu.style?.background))
                }
            }
            // The row count is handed over on every bind, but MenuVH keeps the value it received
            // on its first bind.
            holder.updateMenuList(itemMenu.data, itemMenu.style.rownum.toInt())
        } else if (holder is MerchGroupVH) {
            val itemMerchgroup = GsonUtils.INSTANCE.gson.fromJson(item, ItemMerchgroup::class.java)
            val style = itemMerchgroup.style

            // The style is passed along with the data, but MerchGroupVH keeps the style from its
            // first bind.
            holder.updateMenuList(itemMerchgroup.data, style)
        } else if (holder is GoodsVH) {
            val itemGoods = GsonUtils.INSTANCE.gson.fromJson(item, ItemGoods::class.java)
            val style = itemGoods.style
            // liststyle picks the grid before the data arrives; a null or blank liststyle keeps
            // the holder's current layout manager.
            val listStyle = style.liststyle
            if (listStyle != null && !listStyle.isBlank()) {
                holder.setListStyle(listStyle)
            }
            if (itemGoods.data != null) {
                // insertData stores the whole ItemGoods, so GoodsAdapter can style every cell from
                // its style and params.
                holder.adapter.insertData(itemGoods)
            }
        } else if (holder is BlankVH) {
            val itemBlank = GsonUtils.INSTANCE.gson.fromJson(item, ItemBlank::class.java)

            // Only a non-blank background recolors the spacer; otherwise the color from an earlier
            // bind stays.
            if (itemBlank.style.background != null && !itemBlank.style.background.isBlank()) {
                holder.v_blank.setBackgroundColor(Color.parseColor(itemBlank.style.background))
            }

            val wm = holder.itemView.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dm)
            val density = dm.density

            // Height in px is the number times the whole part of the density; "20" at density 2.0
            // gives 40.
            holder.v_blank.layoutParams.height = itemBlank.style.height.toInt() * density.toInt()
        } else if (holder is SeckillGroupVH) {
            val itemSeckillGroup = GsonUtils.INSTANCE.gson.fromJson(item, ItemSeckillGroup::class.java)
        } else if (holder is NoticeVH) {
            val itemNotice = GsonUtils.INSTANCE.gson.fromJson(item, ItemNotice::class.java)

            // The background is set only when both style and background are present.
            if (itemNotice.style != null) {
                if (itemNotice.style.background != null && !itemNotice.style.background.isBlank()) {
                    holder.itemView.setBackgroundColor(Color.parseColor(itemNotice.style.background))
                }
            }

            if (itemNotice.params != null) {
                if (itemNotice.params.iconurl != null && !itemNotice.params.iconurl.isBlank()) {
                    // The icon is loaded only when params carries a non-blank iconurl.
                    Picasso.get().load(itemNotice.params.iconurl).fit().centerInside().config(Bitmap.Config.ARGB_8888).into(holder.iv_notice_icon)
                }
            }

            // Auto start makes the flipper begin flipping once it is attached to a window.
            // startFlipping below also starts it right away when there are notices.
            holder.vf_notice.setAutoStart(true)
            if (itemNotice.params != null && itemNotice.params.speed != null && !itemNotice.params.speed.isBlank()) {
                // speed is given in seconds, so "3" gives a 3000 ms interval. Without speed, the
                // flipper keeps its current interval.
                holder.vf_notice.setFlipInterval(itemNotice.params.speed.toInt() * 1000)
            }

            // A recycled holder still carries the notices of its previous bind
            holder.vf_notice.removeAllViews()

            if (itemNotice.data != null && itemNotice.data.isNotEmpty()) {
                for (i in 0 until itemNotice.data.size) {
                    // Each notice gets its own view, inflated with no parent and added as one page
                    // of the flipper in data order.
                    val inflate = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.item_index_notice_flipper_view, null)
                    val tv_notice = inflate.findViewById<TextView>(R.id.tv_notice)

                    tv_notice.text = itemNotice.data[i].title
                    if (itemNotice.style != null) {
                        if (itemNotice.style.color != null && !itemNotice.style.color.isBlank()) {
                            tv_notice.setTextColor(Color.parseColor(itemNotice.style.color))
                        }
                    }

                    holder.vf_notice.addView(inflate)
                }

                // Flipping starts only when at least one notice page was added.
                holder.vf_notice.startFlipping()
            }

        } else if (holder is CameraVH) {
            val itemCamera = GsonUtils.INSTANCE.gson.fromJson(item, ItemCamera::class.java)

            // Only data[0] is used, for both the image and the link.
            if (itemCamera.data != null) {
                if (itemCamera.data[0].imgurl != null && !itemCamera.data[0].imgurl.isBlank()) {
                    Picasso.get().load(itemCamera.data[0].imgurl).config(Bitmap.Config.ARGB_8888).into(holder.iv_camera)
                }
            }

            val wm = holder.itemView.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dm)
            // Unlike the other rows, this one uses the full float density. paddingtop "10" at
            // density 2.75 gives 27.5, cut to a 27 px top margin. iv_camera must sit in a
            // RelativeLayout for the cast to hold.
            val density = dm.density

            (holder.iv_camera.getLayoutParams() as RelativeLayout.LayoutParams).topMargin = (itemCamera.style.paddingtop.toInt() * density).toInt()

            // The link is checked at click time; a null or blank linkurl makes the click do
            // nothing.
            holder.itemView.setOnClickListener(PreventClicksProxy(View.OnClickListener {
                if (itemCamera.data != null && itemCamera.data[0] != null) {
                    if (itemCamera.data[0].linkurl != null && !itemCamera.data[0].linkurl.isBlank()) {
                        iView.adapterItemClick(itemCamera.data[0].linkurl)
                    }
                }
            }))
        } else if (holder is TitleVH) {
            // The gold price comes from the view, not from the block JSON. When it is missing or
            // blank, this bind only asks the view to fetch it and leaves the text unchanged.
            val price = iView.adapterGetGoldPriceData()
            if (price == null || price.last_price == null || price.last_price.isBlank()) {
                iView.updateGoldPriceData()
            } else {
                // last_price is formatted into the index_real_time_gold_price_g string resource.
                holder.tv_gold_price.text = holder.itemView.context.getString(R.string.index_real_time_gold_price_g, price.last_price)
            }
        }
    }

    /**
     * Holder for the fallback item_index_null layout; nothing is bound to it.
     */
    class VH(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Sets up the carousel once per holder; later binds only feed it slides through updateData.
     */
    class BannerVH(itemView: View, private val iView: IndexContract.IView) : RecyclerView.ViewHolder(itemView) {
        /**
         * Starts empty, so the carousel has no slides until the first bind.
         */
        private val list = ArrayList<ItemBanner.DataBean>()

        val bannerView: BannerView<ItemBanner.DataBean>

        init {
            bannerView = itemView.findViewById<BannerView<ItemBanner.DataBean>>(R.id.bannerView)!!

            bannerView.setImageUrls(list)

            // The loader receives each slide as path, and the cast expects every slide given to
            // the BannerView to be an ItemBanner.DataBean.
            bannerView.setImageLoader(object : ImageLoader {
                override fun displayImage(context: Context, path: Any?, imageView: ImageView) {
                    val banner = path as ItemBanner.DataBean
                    if (banner.imgurl != null && !banner.imgurl.isBlank()) {
                        // RGB_565 stores two bytes per pixel instead of ARGB_8888's four and drops
                        // alpha, which halves bitmap memory for the slides.
                        Picasso.get().load(banner.imgurl).fit().config(Bitmap.Config.RGB_565).into(imageView)
                    }

                    // The listener is replaced each time a slide is drawn, so it always follows
                    // the slide currently shown in that ImageView.
                    imageView.setOnClickListener(PreventClicksProxy(View.OnClickListener {
                        val linkurl = banner.linkurl
                        iView.adapterItemClick(linkurl)
                    }))
                }

            })
            // start() runs in the constructor, before any slide has been supplied.
            bannerView.start()
        }
    }

    class PictureVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iv_picture = itemView.findViewById<ImageView>(R.id.iv_picture)
    }

    /**
     * Four fixed slots, filled from indexes 0 to 3 of the block's data.
     */
    class PicturewVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iv_picture_one = itemView.findViewById<ImageView>(R.id.iv_picture_one)
        val iv_picture_two = itemView.findViewById<ImageView>(R.id.iv_picture_two)
        val iv_picture_three = itemView.findViewById<ImageView>(R.id.iv_picture_three)
        val iv_picture_four = itemView.findViewById<ImageView>(R.id.iv_picture_four)
    }

    class SearchVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Forced to a single line once, when the holder is made; the hint and colors are set
         * during bind.
         */
        val et_search = itemView.findViewById<TextView>(R.id.et_search).apply {
            setSingleLine()
        }
    }

    /**
     * Horizontal list of menu cells. The nested adapter and its layout manager are built lazily on
     * the first bind and reused after that.
     */
    class MenuVH(itemView: View, val iView: IndexContract.IView) : RecyclerView.ViewHolder(itemView) {
        private val rv_menu = itemView.findViewById<RecyclerView>(R.id.rv_menu)
        private var adapter: MenuAdapter? = null
        private var layoutManager: LinearLayoutManager? = null

        /**
         * Both members are created only while null, so the rowNum from the first bind stays in the
         * MenuAdapter for the holder's lifetime.
         */
        private fun initMenu(rowNum: Int) {
            if (layoutManager == null) {
                layoutManager = LinearLayoutManager(itemView.context, OrientationHelper.HORIZONTAL, false)
                rv_menu.layoutManager = layoutManager
            }

            if (adapter == null) {
                adapter = MenuAdapter(iView, rowNum)
                rv_menu.adapter = adapter
            }
        }

        /**
         * initMenu runs first so the adapter exists before the !! dereference.
         */
        fun updateMenuList(menuList: List<ItemMenu.DataBean>, rowNum: Int) {
            initMenu(rowNum)
            adapter!!.updateMenuList(menuList)
        }

        class MenuAdapter(private val iView: IndexContract.IView, private val rowNum: Int) : RecyclerView.Adapter<MenuAdapter.VH>() {
            private val menuList = ArrayList<ItemMenu.DataBean>()

            override fun getItemCount(): Int {
                return menuList.size
            }

            /**
             * Each cell's width is the screen width in px divided by rowNum, using integer
             * division. For example, 1080 / 4 gives 270 px, so about rowNum cells span the screen
             * before scrolling.
             */
            override fun onBindViewHolder(holder: VH, position: Int) {
                val wm = holder.itemView.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val dm = DisplayMetrics()
                wm.defaultDisplay.getMetrics(dm)
                val width = dm.widthPixels

                holder.itemView.layoutParams.width = width / rowNum

                val menu = menuList[position]

                if (menu.imgurl != null && !menu.imgurl.isBlank()) {
                    Picasso.get().load(menu.imgurl).config(Bitmap.Config.RGB_565).into(holder.iv_menu_img)
                } else {
                    Picasso.get().cancelRequest(holder.iv_menu_img)
                    holder.iv_menu_img.setImageDrawable(null)
                }

                // Text is set on every bind, but the color changes only when the menu entry has a
                // non-blank color.
                holder.iv_menu_name.text = menu.text

                val color = menu.color
                if (color != null && !color.isBlank()) {
                    holder.iv_menu_name.setTextColor(Color.parseColor(color))
                }

                // Each click passes this cell's linkurl to iView.
                holder.itemView.setOnClickListener(PreventClicksProxy(View.OnClickListener {
                    val linkurl = menu.linkurl
                    iView.adapterItemClick(linkurl)
                }))
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
                val layoutId: Int = R.layout.item_index_menu_item

                return VH(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
            }

            /**
             * Replaces the whole menu list and redraws all cells.
             */
            fun updateMenuList(menuList: List<ItemMenu.DataBean>) {
                this.menuList.clear()
                this.menuList.addAll(menuList)

                notifyDataSetChanged()
            }

            class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
                val iv_menu_img = itemView.findViewById<ImageView>(R.id.iv_menu_img)
                val iv_menu_name = itemView.findViewById<TextView>(R.id.iv_menu_name)
            }
        }
    }

    /**
     * Vertical list of merchants, built like MenuVH: the layout manager and MerchAdapter are
     * created on the first bind only.
     */
    class MerchGroupVH(itemView: View, val iView: IndexContract.IView) : RecyclerView.ViewHolder(itemView) {
        val rv_business = itemView.findViewById<RecyclerView>(R.id.rv_business)
        var adapter: MerchAdapter? = null
        var layoutManager: LinearLayoutManager? = null

        fun updateMenuList(data: MutableList<ItemMerchgroup.DataBean>, style: ItemMerchgroup.StyleBean) {
            if (layoutManager == null) {
                layoutManager = LinearLayoutManager(itemView.context, OrientationHelper.VERTICAL, false)
                rv_business.layoutManager = layoutManager
            }

            if (adapter == null) {
                // The style passed here is kept by MerchAdapter and applied to every merchant row.
                adapter = MerchAdapter(iView, style)
                rv_business.adapter = adapter
            }

            adapter!!.updateMenuList(data)
        }

        class MerchAdapter(private val iView: IndexContract.IView, val style: ItemMerchgroup.StyleBean) : RecyclerView.Adapter<MerchAdapter.VH>() {
            private val merchList = ArrayList<ItemMerchgroup.DataBean>()

            override fun getItemCount(): Int {
                return merchList.size
            }

            /**
             * Colors come from the shared group style. Each click passes the merchant's merchid to
             * iView.adapterItemMerchClick rather than a link URL.
             */
            override fun onBindViewHolder(holder: VH, position: Int) {
                val merch = merchList[position]

                if (merch.thumb != null && !merch.thumb.isBlank()) {
                    Picasso.get().load(merch.thumb).config(Bitmap.Config.ARGB_8888).into(holder.iv_logo)
                } else {
                    Picasso.get().cancelRequest(holder.iv_logo)
                    holder.iv_logo.setImageDrawable(null)
                }

                val background = style.background
                if (background != null && !background.isBlank()) {
                    holder.ll_content.setBackgroundColor(Color.parseColor(background))
                }
                val titlecolor = style.titlecolor
                if (titlecolor != null && !titlecolor.isBlank()) {
                    holder.tv_name.setTextColor(Color.parseColor(titlecolor))
                }
                val textcolor = style.textcolor
                if (textcolor != null && !textcolor.isBlank()) {
                    holder.tv_desc.setTextColor(Color.parseColor(textcolor))
                }

                holder.tv_name.text = merch.name
                holder.tv_desc.text = merch.desc

                holder.itemView.setOnClickListener(PreventClicksProxy(View.OnClickListener {
                    val merchid = merch.merchid
                    iView.adapterItemMerchClick(merchid)
                }))
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
                val layoutId: Int = R.layout.item_index_merch_item

                return VH(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
            }

            /**
             * Replaces the whole merchant list and redraws all rows.
             */
            fun updateMenuList(merchList: List<ItemMerchgroup.DataBean>) {
                this.merchList.clear()
                this.merchList.addAll(merchList)

                notifyDataSetChanged()
            }

            class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
                val ll_content = itemView.findViewById<LinearLayout>(R.id.ll_content)
                val iv_logo = itemView.findViewById<ImageView>(com.privelor.R.id.iv_logo)
                val tv_name = itemView.findViewById<TextView>(com.privelor.R.id.tv_name)
                val tv_desc = itemView.findViewById<TextView>(R.id.tv_desc)
            }
        }
    }

    /**
     * The GoodsAdapter is attached in init without a layout manager; setListStyle supplies one.
     */
    class GoodsVH(itemView: View, private val iView: IndexContract.IView) : RecyclerView.ViewHolder(itemView) {
        val rv_goods = itemView.findViewById<RecyclerView>(R.id.rv_goods)
        val adapter = GoodsAdapter(iView)

        init {
            rv_goods.adapter = adapter
        }

        /**
         * Clearing the layout manager and removing the one decoration this method may have added
         * lets a recycled holder switch styles without stacking spacing. "block three" gives a
         * three-column grid with no spacing, and "block" gives two columns with the decoration
         * below. Any other value leaves rv_goods without a layout manager.
         */
        fun setListStyle(listStyle: String) {
            rv_goods.layoutManager = null
            if (rv_goods.itemDecorationCount > 0) {
                rv_goods.removeItemDecorationAt(0)
            }
            if (listStyle == "block three") {
                rv_goods.layoutManager = GridLayoutManager(itemView.context, 3)
            } else if (listStyle == "block") {
                val lm = GridLayoutManager(itemView.context, 2)
                rv_goods.layoutManager = lm
                // Two-column spacing: outer edges get the wide gap, the middle gap is split, the last row also gets bottom spacing
                rv_goods.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        val wm = parent.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        val dm = DisplayMetrics()
                        wm.defaultDisplay.getMetrics(dm)
                        val density = dm.density

                        // Even layout positions form the left column and odd ones the right, in dp
                        // times density. Left cells get 10 left and 5 right, right cells get 5
                        // left and 10 right, and all get 10 top. With 6 items at density 2.0,
                        // positions 4 and 5 meet position >= 6 − 2 and get a 20 px bottom.
                        if (parent.getChildLayoutPosition(view) % 2 == 0) {
                            if (parent.getChildLayoutPosition(view) >= parent.adapter!!.itemCount - 2) {
                                outRect.set((10 * density).toInt(), (10 * density).toInt(), (5 * density).toInt(), (10 * density).toInt())
                            } else {
                                outRect.set((10 * density).toInt(), (10 * density).toInt(), (5 * density).toInt(), 0)
                            }
                        } else {
                            if (parent.getChildLayoutPosition(view) >= parent.adapter!!.itemCount - 2) {
                                outRect.set((5 * density).toInt(), (10 * density).toInt(), (10 * density).toInt(), (10 * density).toInt())
                            } else {
                                outRect.set((5 * density).toInt(), (10 * density).toInt(), (10 * density).toInt(), 0)
                            }
                        }
                    }
                })
            }
        }

        /**
         * Cells share one ItemGoods stored by insertData. Its style and params apply to every
         * cell, while each DataBean supplies the thumb, price, title and link.
         */
        class GoodsAdapter(private val iView: IndexContract.IView) : RecyclerView.Adapter<GoodsAdapter.VH>() {
            private val goodsList = ArrayList<ItemGoods.DataBean>()
            /**
             * Null until the first insertData. While it is null, onBindViewHolder draws nothing,
             * but goodsList is also empty then.
             */
            private var itemGoods: ItemGoods? = null

            override fun getItemCount(): Int {
                return goodsList.size
            }

            override fun onBindViewHolder(holder: VH, position: Int) {
                val goods = goodsList[position]

                if (itemGoods != null) {
                    val wm = holder.itemView.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val dm = DisplayMetrics()
                    wm.defaultDisplay.getMetrics(dm)
                    val density = dm.density

                    val params = itemGoods!!.params
                    val style = itemGoods!!.style

                    if (style != null) {
                        val pricecolor = style.pricecolor
                        if (pricecolor != null && !pricecolor.isBlank()) {
                            holder.tv_goods_price.setTextColor(Color.parseColor(pricecolor))
                        }

                        val buybtncolor = style.buybtncolor
                        // Recolors the buy button's existing background. The layout must give
                        // tv_goods_buy a GradientDrawable background, or the cast throws
                        // ClassCastException.
                        if (buybtncolor != null && !buybtncolor.isBlank()) {
                            (holder.tv_goods_buy.background as GradientDrawable).setColor(Color.parseColor(buybtncolor))
                        }

                        val titlecolor = style.titlecolor
                        if (titlecolor != null && !titlecolor.isBlank()) {
                            holder.tv_goods_name.setTextColor(Color.parseColor(titlecolor))
                        }

                        val iconpaddingtop = style.iconpaddingtop
                        if (iconpaddingtop != null && !iconpaddingtop.isBlank()) {
                            (holder.iv_goods_icon.layoutParams as ConstraintLayout.LayoutParams).topMargin = iconpaddingtop.toInt() * density.toInt()
                        }

                        val iconpaddingleft = style.iconpaddingleft
                        if (iconpaddingleft != null && !iconpaddingleft.isBlank()) {
                            (holder.iv_goods_icon.layoutParams as ConstraintLayout.LayoutParams).rightMargin = iconpaddingleft.toInt() * density.toInt()
                        }
                    }

                    if (params != null) {
                        // showicon and showtitle are numeric strings. Only 1 shows the view; any
                        // other number hides it.
                        if (params.showicon.toInt() == 1) {
                            holder.iv_goods_icon.visibility = View.VISIBLE
                        } else {
                            holder.iv_goods_icon.visibility = View.GONE
                        }

                        if (params.showtitle.toInt() == 1) {
                            holder.tv_goods_name.visibility = View.VISIBLE
                        } else {
                            holder.tv_goods_name.visibility = View.GONE
                        }

                        // A blank goodsiconsrc clears the icon, so a recycled cell does not keep
                        // an earlier block's icon.
                        val goodsiconsrc = params.goodsiconsrc
                        if (goodsiconsrc != null && !goodsiconsrc.isBlank()) {
                            Picasso.get().load(goodsiconsrc).fit().centerInside().config(Bitmap.Config.ARGB_8888).into(holder.iv_goods_icon)
                        } else {
                            Picasso.get().cancelRequest(holder.iv_goods_icon)
                            holder.iv_goods_icon.setImageDrawable(null)
                        }
                    }

                    if (goods.thumb != null && !goods.thumb.isBlank()) {
                        Picasso.get().load(goods.thumb).config(Bitmap.Config.ARGB_8888).into(holder.iv_goods_pic)
                    } else {
                        Picasso.get().cancelRequest(holder.iv_goods_pic)
                        holder.iv_goods_pic.setImageDrawable(null)
                    }

                    // Price text is the yuan sign in front of the raw price string, so "12.50"
                    // shows as ¥12.50.
                    holder.tv_goods_price.text = "¥" + goods.price
                    holder.tv_goods_name.text = goods.title

                    // Each click passes this item's linkurl to iView.
                    holder.itemView.setOnClickListener(PreventClicksProxy(View.OnClickListener {
                        val linkurl = goods.linkurl
                        iView.adapterItemClick(linkurl)
                    }))
                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
                val layoutId: Int = R.layout.item_index_goods_item

                return VH(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
            }

            /**
             * Stores the block before notifying, so every bind sees the new style and params. A
             * null data list leaves the grid empty.
             */
            fun insertData(itemGoods: ItemGoods) {
                this.itemGoods = itemGoods
                this.goodsList.clear()
                if (itemGoods.data != null) {
                    this.goodsList.addAll(itemGoods.data!!)
                }

                notifyDataSetChanged()
            }

            class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
                val iv_goods_icon = itemView.findViewById<ImageView>(R.id.iv_goods_icon)
                val iv_goods_pic = itemView.findViewById<ImageView>(R.id.iv_goods_pic)
                val tv_goods_name = itemView.findViewById<TextView>(R.id.tv_goods_name)
                val tv_goods_price = itemView.findViewById<TextView>(R.id.tv_goods_price)
                val tv_goods_buy = itemView.findViewById<TextView>(R.id.tv_goods_buy)
            }
        }
    }

    class BlankVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val v_blank = itemView.findViewById<View>(R.id.v_blank)
    }

    class SeckillGroupVH(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * The flipper's pages are removed and rebuilt on every bind.
     */
    class NoticeVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iv_notice_icon = itemView.findViewById<ImageView>(R.id.iv_notice_icon)
        val vf_notice = itemView.findViewById<ViewFlipper>(R.id.vf_notice)
    }

    /**
     * iv_camera's layout params are cast to RelativeLayout.LayoutParams during bind.
     */
    class CameraVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iv_camera = itemView.findViewById<ImageView>(R.id.iv_camera)
    }

    class TitleVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_gold_price = itemView.findViewById<TextView>(R.id.tv_gold_price)
    }
}
