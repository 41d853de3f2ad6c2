/*
 * Shows the device's pictures in a three-column grid and returns the picked ones to the caller.
 * onCreate hooks up the adapter's callbacks, which update the menu label and warn at the pick
 * limit, then loads every image into the adapter. The menu's action view calls select, which puts
 * the picked uris in the result under EXTRA_URIS. The adapter holds the selection and its limit.
 */
package com.calnolix.nextok.kmutalk.common.imagepicker

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.Menu
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.common.BaseActivity
import com.calnolix.nextok.kmutalk.databinding.ActivityImagePickerBinding
import com.calnolix.nextok.kmutalk.databinding.ItemImagepickerMenuLayoutBinding

/*
    기기의 사진 목록(MediaStore)에서 limitCount 개수까지 골라
    선택 순서대로 uri 목록을 돌려준다.
 */
class ImagePickerActivity : BaseActivity() {

    companion object {
        /** The picked content uris, in pick order, in the result intent. */
        const val EXTRA_URIS = "uris"
    }

    private lateinit var binding: ActivityImagePickerBinding
    private val adapter = ImagePickerAdapter()
    /**
     * Null until onCreateOptionsMenu binds it, so label updates that come before then are skipped.
     */
    private var menuBinding: ItemImagepickerMenuLayoutBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImagePickerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        adapter.onImagePickerListener = object : ImagePickerAdapter.OnImagePickerListener {
            override fun onSelect(size: Int) {
                // With 3 picked, the label reads the select text followed by 3; with none, it
                // reads the select text alone.
                menuBinding?.editTextView?.text = if (size > 0) "${getString(R.string.select)} $size" else getString(R.string.select)
            }

            override fun onExceeded() {
                Toast.makeText(this@ImagePickerActivity, getString(R.string.msg_limit_selected_image, adapter.limitCount), Toast.LENGTH_SHORT).show()
            }
        }
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.adapter = adapter
        loadImages()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.imagepicker_menu, menu)
        // With no action view, nothing calls select and menuBinding stays null.
        val actionView = menu.findItem(R.id.imagepicker_select).actionView ?: return true
        menuBinding = ItemImagepickerMenuLayoutBinding.bind(actionView)
        // The click goes on the action view: a menu item with its own layout gets no onOptionsItemSelected.
        actionView.setOnClickListener { select() }
        return true
    }

    /** The device's pictures, newest first. */
    private fun loadImages() {
        val projection = arrayOf(MediaStore.Images.Media._ID)
        val sortOrder = "${MediaStore.Images.Media.DATE_ADDED} DESC"
        // A null cursor leaves the grid empty; use closes the cursor even if a read throws.
        contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder)?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            while (cursor.moveToNext()) {
                val id = cursor.getLong(idColumn)
                // Each uri is the image collection uri with the row id appended.
                val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                adapter.items.add(ImagePickerAdapter.Item(id, uri, false, -1))
            }
        }
        // One refresh after all rows are added, instead of one per row.
        adapter.notifyDataSetChanged()
    }

    /** Hands the picked uris back to the caller in pick order; with none picked it asks for one. */
    private fun select() {
        // The activity stays open and no result is set.
        if (adapter.selectedItems.isEmpty()) {
            Toast.makeText(this, R.string.msg_select_image, Toast.LENGTH_SHORT).show()
            return
        }
        // putParcelableArrayListExtra needs an ArrayList, so the uris are mapped into one.
        val uris = adapter.selectedItems.mapTo(ArrayList<Uri>()) { it.uri }
        setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra(EXTRA_URIS, uris))
        finish()
    }
}
