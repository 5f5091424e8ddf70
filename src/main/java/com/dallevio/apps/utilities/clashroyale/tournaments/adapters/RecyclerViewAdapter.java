/*
 * Adapter that lists ItemSettings entries by title in a RecyclerView, draws a themed border behind
 * selected ones and passes the tapped row's index to the ItemClickInterface given at construction.
 * Selection is read from each item's isSelected at bind time, so a row's look changes only when
 * that row is rebound.
 */
package com.dallevio.apps.utilities.clashroyale.tournaments.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevio.apps.utilities.clashroyale.tournaments.R;
import com.dallevio.apps.utilities.clashroyale.tournaments.interfaces.ItemClickInterface;
import com.dallevio.apps.utilities.clashroyale.tournaments.model.ItemSettings;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder>  implements View.OnClickListener {


    private List<ItemSettings> itemSettings;
    private final ItemClickInterface itemClickListener;
    private int position;
    private Context context;


    public RecyclerViewAdapter(List<ItemSettings> itemSettings, @NonNull ItemClickInterface itemClickListener, Context context){
        this.itemSettings = itemSettings;
        this.itemClickListener = itemClickListener;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty instead of failing.
        if(itemSettings!=null) {

            return this.itemSettings.size();
        }
        else{
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, @SuppressLint("RecyclerView") final int i) {

        viewHolder.txtViewTitle.setText(itemSettings.get(i).getTitle());

        // Both branches set the background because row views are recycled. Without the else, a row
        // that once showed the selected border would keep it when reused for an unselected item.
        if (itemSettings.get(i).isSelected()) {
            viewHolder.item_rel.setBackgroundResource(R.drawable.border_item_recyclerview_selected_theme1);
        } else {
            // green with zero alpha, i.e. transparent
            viewHolder.item_rel.setBackgroundColor(0x0000FF00);
        }

        // The listener captures the index this row was bound with, so it reports that position
        // until the row is bound again.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClicked(i);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_item, null);

        // create ViewHolder
        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Looks up the title and the row container once per inflated row; the holder is then reused
     * across binds.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtViewTitle;
        public TextView txtViewPreview;
        public TextView txtViewPreviewfull;
        public LinearLayout borderButton;
        public RelativeLayout item_rel;
        public RelativeLayout rltViewPreview;

        public ViewHolder(View itemLayoutView){
            super(itemLayoutView);
            txtViewTitle = itemLayoutView.findViewById(R.id.item_title);
            item_rel = itemLayoutView.findViewById(R.id.item_relative);


        }
    }
}
