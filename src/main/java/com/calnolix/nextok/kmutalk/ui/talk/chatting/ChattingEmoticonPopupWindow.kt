/*
 * Shows an emoticon picker in a popup, with category tabs on top and a wrapping grid of the
 * selected category's emoticons below. When a category's image files are not all in internal
 * storage, it shows a download panel instead of the grid. The constructor inflates the layout,
 * wires up the grid and the tab listener, then loads every category from the database off the main
 * thread into the shared emoticons list, which both tab positions and adapter items index into.
 * Selecting a tab swaps its icon to the on path, records selectedIdx and calls showEmoticonList,
 * which either fills the adapter or starts a download that fills it on completion.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.tabs.TabLayout
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.api.OpenApiRepository
import com.calnolix.nextok.kmutalk.common.util.AlertUtil
import com.calnolix.nextok.kmutalk.common.util.FileUtil
import com.calnolix.nextok.kmutalk.databinding.ChattingEmoticonLayoutBinding
import com.calnolix.nextok.kmutalk.databinding.ItemEmoticonCategoryLayoutBinding
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.db.entity.Emoticon
import com.calnolix.nextok.kmutalk.db.entity.EmoticonCategory
import com.calnolix.nextok.kmutalk.db.entity.EmoticonCategoryAndEmoticions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File

class ChattingEmoticonPopupWindow(private val context: Context, width: Int, height: Int) : PopupWindow(context) {

    /**
     * Receives a tapped emoticon together with the category it belongs to.
     */
    interface OnClickEmoticonListener {
        fun onClick(category: EmoticonCategory, emoticon: Emoticon)
    }

    private val db = NextokDatabase.getInstance(context)
    private val emoticonDao = db.emoticonDao()
    private val adapter = ChattingEmoticonGridAdapter()
    /**
     * Filled once by loadEmoticons, so index i holds the category that tab i represents.
     */
    private val emoticons = arrayListOf<EmoticonCategoryAndEmoticions>()
    private val layoutManager = FlexboxLayoutManager(context)
    private val openApiRepository = OpenApiRepository()
    /**
     * Position of the tab currently drawn with its on icon, which the tab listener reads to switch
     * that tab back to off. It starts at 0, so the first loaded category's tab is drawn as
     * selected.
     */
    private var selectedIdx = 0

    private lateinit var binding: ChattingEmoticonLayoutBinding

    var onClickEmoticonListener: OnClickEmoticonListener? = null

    /**
     * The binding must exist before initRecyclerView and initTabLayout touch its views, and the
     * tab listener is attached before loadEmoticons adds any tabs.
     */
    init {
        setWidth(width)
        setHeight(height)
        binding = ChattingEmoticonLayoutBinding.inflate(LayoutInflater.from(context), null, false)
        contentView = binding.root
        setBackgroundDrawable(null)
        initRecyclerView()
        initTabLayout()
        loadEmoticons()

        Log.d("ChattingAttach", "w $width, h $height, v $contentView")
    }

    /**
     * Builds a tab whose custom view shows the category icon from internal storage, using onpath
     * when isSelect is true and offpath otherwise.
     */
    private fun addCategoryTab(category: EmoticonCategory, isSelect: Boolean) {
        val tabItemBinding = ItemEmoticonCategoryLayoutBinding.inflate(LayoutInflater.from(context), null, false)
        val path = if (isSelect) category.onpath else category.offpath
        val file = FileUtil.getFileFromInternalStoragePath(context, path)
        tabItemBinding.emoticonImageView.setImageURI(Uri.fromFile(file))
        val tab = binding.tabLayout.newTab().apply { customView = tabItemBinding.root }
        binding.tabLayout.addTab(tab)
    }

    private fun initRecyclerView() {
        // These calls configure the flexbox layout through its own setters. justifyContent is reset,
        // and a layout is requested only when its value changes.
        layoutManager.flexDirection = 0
        layoutManager.flexWrap = 1
        layoutManager.alignItems = 0
        layoutManager.justifyContent = 0
        adapter.setOnClickItemListener(object : ChattingEmoticonGridAdapter.OnClickItemListener {
            override fun onClick(position: Int, emoticon: Emoticon) {
                // The category is found by matching the item's emoticonCategoryId against the
                // loaded list, and the first match is passed to the listener.
                val categoryId = adapter.items[position].emoticonCategoryId
                val category = emoticons.filter { it.category.id == categoryId }[0].category
                onClickEmoticonListener?.onClick(category, emoticon)
            }
        })
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = layoutManager
    }

    private fun initTabLayout() {
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
            }

            override fun onTabSelected(p0: TabLayout.Tab?) {
                // Switch the previously selected tab back to its "off" icon
                val tab = binding.tabLayout.getTabAt(selectedIdx)
                // getTabAt returns null when no tab exists at selectedIdx, for example before any
                // tab has been added, and then no icon is reset.
                if (tab != null) {
                    val category = emoticons[selectedIdx].category
                    val file = FileUtil.getFileFromInternalStoragePath(context, category.offpath)

                    tab.customView?.findViewById<ImageView>(R.id.emoticonImageView)?.setImageURI(Uri.fromFile(file))
                }

                if (p0 != null) {
                    // The position is read from the tab layout, not from p0. It is stored into the
                    // field only after the new on icon is set, so the next selection turns this
                    // tab back off.
                    val selectedIdx = binding.tabLayout.selectedTabPosition
                    val category = emoticons[selectedIdx].category
                    val file = FileUtil.getFileFromInternalStoragePath(context, category.onpath)
                    p0.customView?.findViewById<ImageView>(R.id.emoticonImageView)?.setImageURI(Uri.fromFile(file))
                    this@ChattingEmoticonPopupWindow.selectedIdx = selectedIdx
                    showEmoticonList(selectedIdx)
                }
            }
        })
    }

    /**
     * The query runs on the io scheduler and results arrive on the main thread, where the views
     * are changed. A query error becomes an empty list, which leaves no tabs and no grid, and the
     * error callback does nothing.
     */
    private fun loadEmoticons() {
        emoticonDao.selectAllEmoticons()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { ArrayList() }
            .subscribe({
                emoticons.addAll(it)

                // Only the first two categories get a tab
                for ((idx, v) in it.withIndex()) {
                    // With three categories, for example, emoticons holds three entries but only
                    // tabs 0 and 1 are added, and tab 0 gets its on icon because it matches
                    // selectedIdx 0.
                    if (idx < 2) {
                        addCategoryTab(v.category, idx == selectedIdx)
                    }
                }

                // The grid for category 0 is filled directly, and this is skipped when the load
                // returned nothing, so an empty list is never indexed.
                if (emoticons.isNotEmpty()) {
                    showEmoticonList(0)
                }
            }, {
            })
    }

    /**
     * Downloads the image at path and maps the response body to the File saved under that same
     * path, which is where isAllDownloaded looks for it later.
     */
    private fun makeDownloadEmoticonObservable(path: String): Observable<File>? {
        return openApiRepository.downloadEmoticonImage(path)
            .map { responseBody ->
                FileUtil.saveFileFromResponseBodyToInternalStorage(context, path, responseBody)
            }
            .toObservable()
    }

    private fun showEmoticonList(position: Int) {
        if (isAllDownloaded(position)) {
            binding.emoticonDownloadLayout.visibility = View.GONE
            adapter.setItems(emoticons[position].emoticonList as ArrayList<Emoticon>)
            adapter.notifyDataSetChanged()
        } else {
            binding.emoticonDownloadLayout.visibility = View.VISIBLE
            binding.emoticonDownloadProgress.progress = 0

            // The download starts only when the button is clicked, and each call here replaces the
            // button's previous listener.
            binding.emoticonDownloadButton.setOnClickListener {
                // Builds one observable per emoticon, each of which increments the progress bar on
                // the main thread as its file is saved.
                val downloadObservables = emoticons[position].emoticonList.map {
                    makeDownloadEmoticonObservable(it.path)
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.map { file ->
                            binding.emoticonDownloadProgress.progress++
                            file
                        }
                }

                // The maximum equals the number of emoticons, so with 12 emoticons each finished
                // file adds 1 until the bar reads 12 of 12.
                binding.emoticonDownloadProgress.max = downloadObservables.size
                // flatMap merges all the downloads, and toList emits only after every one has
                // completed, so the grid is filled once. If any single download fails, the error
                // callback runs instead.
                val disposable = Observable.fromIterable(downloadObservables)
                    .flatMap { it.observeOn(Schedulers.io()) }
                    .toList()
                    .toObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        binding.emoticonDownloadLayout.visibility = View.GONE
                        adapter.setItems(emoticons[position].emoticonList as ArrayList<Emoticon>)
                        adapter.notifyDataSetChanged()
                    }, {
                        AlertUtil.getNormAlert(context, R.string.error_download_emoticon, R.string.ok)
                    })
            }
        }
    }

    /**
     * Returns false at the first emoticon whose file is missing. An empty emoticonList returns
     * true, so an empty category goes straight to the grid.
     */
    private fun isAllDownloaded(position: Int): Boolean {
        for (vo in emoticons[position].emoticonList) {
            val file = FileUtil.getFileFromInternalStoragePath(context, vo.path)
            if (!file.exists()) return false
        }
        return true

    }

    companion object {
        // ChattingRxHandler.apply / accept (kinds 6, 7, other mappers; 9 to 12)
        @JvmStatic fun applyDownloadMapper(target: (Any?) -> Any?, value: Any?): Any? = target(value)
        /**
         * Each of these helpers simply calls target with value, and the consume variants discard
         * the result.
         */
        @JvmStatic fun applyFileMapper(target: (Any?) -> Any?, value: Any?): Any? = target(value)
        @JvmStatic fun applyObservableMapper(target: (Any?) -> Any?, value: Any?): Any? = target(value)
        @JvmStatic fun consumeDownloadResult(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun consumeDownloadError(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun consumeEmoticons(target: (Any?) -> Any?, value: Any?) { target(value) }
        @JvmStatic fun consumeLoadError(target: (Any?) -> Any?, value: Any?) { target(value) }
    }
}
