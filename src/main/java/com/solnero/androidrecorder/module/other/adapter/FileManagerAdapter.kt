/*
 * Binds a list of FileItemKt entries to list rows, showing each item's name in a text view and its
 * image resource in an image view. Rows are inflated from the layout id given to the constructor
 * and reused through convertView. A ViewHolder kept in each row's tag means the child views are
 * looked up only once per inflated row.
 */
package com.solnero.androidrecorder.module.other.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.network.beans.FileItemKt

class FileManagerAdapter (context: Context, layoutId: Int, stringList: List<FileItemKt>):
    ArrayAdapter<FileItemKt>(context, layoutId, stringList) {

    /**
     * Kept so getView can inflate the same row layout that was passed to the superclass.
     */
    private val layoutResId: Int

    init {
        this.layoutResId = layoutId
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View{
        val fileItem = getItem(position)
        var view:View? = null
        var viewHodler:ViewHolder? = null
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder is cached in the tag; otherwise the holder stored earlier is read back from the
        // tag.
        if(convertView == null){
            view = LayoutInflater.from(context).inflate(layoutResId, parent, false)
            viewHodler = ViewHolder()
            viewHodler.imageView = view!!.findViewById(R.id.item_image)
            viewHodler.textView = view.findViewById(R.id.item_text)
            view.tag = viewHodler
        }else{
            view = convertView
            viewHodler = view.tag as ViewHolder
        }
        // Assumes getItem is non-null for every position in range; fileItem.image is used as a
        // drawable resource id.
        viewHodler!!.textView!!.text = fileItem!!.name
        viewHodler.imageView!!.setImageResource(fileItem.image)
        return view

    }

    inner class ViewHolder{
        var imageView: ImageView? = null
        var textView: TextView? = null
    }
}
