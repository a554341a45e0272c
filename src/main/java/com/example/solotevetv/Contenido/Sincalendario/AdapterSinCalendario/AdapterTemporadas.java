/*
 * Binds a list of Temporadas items to cards inflated from lista_temporadas, showing each title
 * with a leading label icon. Tapping a card starts CapitulosUno with the item's code and title as
 * the "codigo" and "nombre" extras, then plays a slide transition. The constructor's context
 * inflates rows, resolves the drawable and launches the next screen. The click handler casts that
 * context to Activity, so it must be an Activity.
 */
package com.example.solotevetv.Contenido.Sincalendario.AdapterSinCalendario;

import android.app.Activity;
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

import com.example.solotevetv.Contenido.Temporadas.CapitulosUno;
import com.example.solotevetv.R;

import java.util.ArrayList;

public class AdapterTemporadas extends RecyclerView.Adapter<AdapterTemporadas.TemporadaHolder> {
    private Context pContext;
    /**
     * Kept by reference as passed in, so any change to the caller's list shows only after the
     * adapter is notified.
     */
    private ArrayList<Temporadas> mTemporadas;


    public AdapterTemporadas(Context context, ArrayList<Temporadas> mtemporadas) {
        pContext = context;
        mTemporadas = mtemporadas;
    }

    @NonNull
    @Override
    public TemporadaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(pContext).inflate(R.layout.lista_temporadas,parent,false);
        return new TemporadaHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TemporadaHolder holder, int position) {
        // Final so the anonymous click listener below captures the item bound at this position.
        final Temporadas currItem = mTemporadas.get(position);
        String tit = currItem.getTitulo();

        holder.Tituloo.setText(tit);

        // Only on KitKat and later is the label icon put on the start side of the ico text view;
        // on older versions it keeps whatever the layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Drawable drawable = AppCompatResources.getDrawable(pContext, R.drawable.ic_label_black_24dp);
            holder.ico.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        }

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(pContext, CapitulosUno.class);
                // These keys must match what CapitulosUno reads: codigo goes into its server query
                // and nombre into its header text.
                intent.putExtra("codigo", currItem.getCodigo());
                intent.putExtra("nombre", currItem.getTitulo());
                pContext.startActivity(intent);
                ((Activity) pContext).overridePendingTransition(R.anim.desplasarderecha, R.anim.desplasarderecharegreso);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTemporadas.size();
    }

    /**
     * Looks up the three views once per inflated row so each bind reuses them instead of calling
     * findViewById again.
     */
    public class TemporadaHolder extends RecyclerView.ViewHolder{
        public TextView Tituloo;
        public TextView ico;
        public CardView cardView;

        public TemporadaHolder(@NonNull View itemView) {
            super(itemView);
            ico = itemView.findViewById(R.id.textView11);
            Tituloo = itemView.findViewById(R.id.Titulo_temporada);
            cardView = itemView.findViewById(R.id.cardT);
        }
    }
}
