/*
 * Binds a list of PopularItem entries to cards in a RecyclerView, showing each entry's name and a
 * views caption, and opens ReproductorWeb with that entry's server and video values when its card
 * is tapped. The adapter keeps the context and list given to its constructor. onCreateViewHolder
 * inflates a card, PopularViewHolder looks up its four views once, and onBindViewHolder fills them
 * for a position.
 */
package com.example.solotevetv.Buscador.Popularrr;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.solotevetv.R;
import com.example.solotevetv.Reproductor.ReproductorWeb;

import java.util.ArrayList;

public class PopularAdapter extends RecyclerView.Adapter<PopularAdapter.PopularViewHolder> {
    /**
     * Used both to inflate cards and to start ReproductorWeb, so it must be able to start
     * activities.
     */
    private Context mContextPo;
    private ArrayList<PopularItem> mPopularList;

    /**
     * Caches the card's views so each bind avoids repeated findViewById lookups.
     */
    public class PopularViewHolder extends RecyclerView.ViewHolder {
        public TextView NombrePo;
        public TextView VistoPo;
        public TextView ico;
        public CardView CardPo;

        public PopularViewHolder(@NonNull View itemView) {
            super(itemView);
            ico = itemView.findViewById(R.id.textView11);
            NombrePo = itemView.findViewById(R.id.txt_titulooooPo);
            VistoPo = itemView.findViewById(R.id.txt_visto);
            CardPo = itemView.findViewById(R.id.cardiviewpopular);
        }
    }

    /**
     * Keeps the caller's list reference itself, so getItemCount and onBindViewHolder read whatever
     * that list holds at the time they run.
     */
    public PopularAdapter(Context mContextPo, ArrayList<PopularItem> mPopularList){
        this.mContextPo = mContextPo;
        this.mPopularList = mPopularList;
    }

    @NonNull
    @Override
    public PopularViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContextPo).inflate(R.layout.cardview_item_popular, parent, false);
        return new PopularViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PopularViewHolder holder, final int position) {
        PopularItem currentItem = mPopularList.get(position);
        final String nombrePo = currentItem.getNombrePo();
        String cantidadPo = currentItem.getCantidadPo();
        final String serverPo = currentItem.getServerPo();
        final String videoPo = currentItem.getVideoPo();


        holder.NombrePo.setText(nombrePo);
        // A null count is concatenated as the text "null", giving "Numero de Vistas null".
        holder.VistoPo.setText("Numero de Vistas "+cantidadPo);
        // The icon is set as a relative start drawable only on KitKat and later; older versions
        // keep whatever the layout defines for that view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            Drawable drawable = AppCompatResources.getDrawable(mContextPo , R.drawable.ic_label_black_24dp);
            holder.ico.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable,null,null,null);

        }

        // The listener is replaced on every bind, so a recycled card always opens the values of
        // the item it now shows.
        holder.CardPo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContextPo, ReproductorWeb.class);
                intent.putExtra("streamer",serverPo);
                intent.putExtra("puntowowza",videoPo);
                mContextPo.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // An empty list yields zero cards, and onBindViewHolder is never called.
        return mPopularList.size();
    }
}
