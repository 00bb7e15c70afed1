/*
 * Abstract RecyclerView adapter base that holds state shared by the list adapters: the item click
 * listener, the selected row (-1 for none) and whether re-tapping the selected row fires again. It
 * also provides a row click listener type that carries its bound position.
 */
package com.pridaria.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pridaria.listener.OnItemClickListener;

public abstract class BaseRVAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
	protected String className = BaseRVAdapter.class.getName();
	protected OnItemClickListener itemClickListener;
	protected int selectedPosition = -1;
	protected boolean repeatClickEnabled = false;

	protected abstract static class BaseItemClickListener implements View.OnClickListener {
		protected int position;

		public void setPosition(int position) {
			this.position = position;
		}
	}

	protected <T extends View> T $(View root, int id){
		return root.findViewById(id);
	}

	public void setEnableRepeatClick(boolean enableRepeatClick) {
		this.repeatClickEnabled = enableRepeatClick;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}
}
