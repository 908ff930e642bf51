/*
 * Lists greeting texts as tappable tiles, each on one of four colored backgrounds. The adapter
 * works directly on the list passed to its constructor. setItems clears and refills that same list
 * and records the greeting type. Tapping a tile posts a PaiGreetEvent carrying that type, the
 * item's id and the source string to the application bus.
 */
package com.pelmevex.app167925.wedgit.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.state.PaiGreetEvent;
import com.pelmevex.app167925.entity.pai.PaiHiEntity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class GreetAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Stays 0 until setItems is first called, so taps before that post type 0.
     */
    private int greetType;
    private String source;
    private int[] bgResIds = new int[]{
            R.mipmap.icon_blue,
            R.mipmap.icon_green,
            R.mipmap.icon_orange,
            R.mipmap.icon_purple
    };

    private List<PaiHiEntity.PaiHiData> items;

    public GreetAdapter(Context context, List<PaiHiEntity.PaiHiData> items, String source) {
        this.context = context;
        this.items = items;
        this.source = source;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pai_greet, parent, false);
        return new GreetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        GreetViewHolder greetViewHolder = (GreetViewHolder) holder;
        greetViewHolder.heartText.setText(items.get(position).getText() + "");
        greetViewHolder.bgImage.setImageURI(Uri.parse("res://mipmap/" + bgResIds[position % 4]));
        greetViewHolder.itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is read at click time, so a setItems call made after binding changes
                // the type this tile posts.
                MyApplication.getBus().post(new PaiGreetEvent(greetType, items.get(position).getId(), source));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(int type, List<PaiHiEntity.PaiHiData> data) {
        this.greetType = type;
        // This clears the very list given to the constructor, so the caller's list gets the new
        // contents too.
        this.items.clear();
        this.items.addAll(data);
        notifyDataSetChanged();
    }

    class GreetViewHolder extends RecyclerView.ViewHolder {

        View itemRoot;
        TextView heartText;
        SimpleDraweeView bgImage;

        public GreetViewHolder(View itemView) {
            super(itemView);
            this.itemRoot = itemView;
            this.heartText = (TextView) itemView.findViewById(R.id.tv_interspersed_heart);
            this.bgImage = (SimpleDraweeView) itemView.findViewById(R.id.sdw_greet_bg);
        }
    }
}
