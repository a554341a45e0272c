/*
 * Shows a list of notifications in a RecyclerView, one card per item with its title and message.
 * The adapter keeps the caller's own list object, so the count and the bound rows always reflect
 * that list's current contents. Each holder looks up its two TextViews once, and every bind reuses
 * them.
 */
package com.example.solotevetv.Configuracion.Notificacion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.solotevetv.R;

import java.util.ArrayList;

public class NotificacionAdapter extends RecyclerView.Adapter<NotificacionAdapter.NotificacionViewHolder> {
    private Context mContextNoo;
    private ArrayList<NotificacionItem> mNotificacionList;

    public NotificacionAdapter(Context context, ArrayList<NotificacionItem> notificacionList){
        mContextNoo = context;
        mNotificacionList = notificacionList;
    }

    @Override
    public NotificacionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing false for attachToRoot leaves the attaching to the RecyclerView, which adds
            // the row itself.
            View v = LayoutInflater.from(mContextNoo).inflate(R.layout.cardview_item_notificacion, parent, false);
            return new NotificacionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(NotificacionViewHolder holder, int position) {
            NotificacionItem currentItem = mNotificacionList.get(position);

            String titulono = currentItem.getTituloNo();
            String mensajeno = currentItem.getMensajeNo();

            holder.mTextMensaje.setText(mensajeno);
            holder.mTextTitulo.setText(titulono);
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list on each call, so items added after construction are counted too.
        return mNotificacionList.size();
    }

    public class NotificacionViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextTitulo;
        public TextView mTextMensaje;


        public NotificacionViewHolder(View itemView){
            super(itemView);

            mTextTitulo = itemView.findViewById(R.id.txtTitulo);
            mTextMensaje = itemView.findViewById(R.id.txtMensaje);

        }
    }
}
