/*
 * Shows a list of plain strings in a RecyclerView, one cardview_item_alfabetico card per entry.
 * onCreateViewHolder inflates a card and wraps it in a ViewHolderAlfaveticos, which looks up its
 * txt_direcctorio text view once. onBindViewHolder then passes the string at that position to
 * asignarDatos, and the list given to the constructor sets the item count.
 */
package com.example.solotevetv.Buscador.Directorioo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.solotevetv.R;

import java.util.ArrayList;

public class AlfabeticoAdapter extends RecyclerView.Adapter<AlfabeticoAdapter.ViewHolderAlfaveticos> {

    /**
     * Held as given, not copied, so the caller's later changes show only once the adapter is
     * notified.
     */
    ArrayList<String> listDatos;

    public AlfabeticoAdapter(ArrayList<String> listDatos) {
        this.listDatos = listDatos;
    }

    @Override
    public ViewHolderAlfaveticos onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the card gets RecyclerView layout
        // params while the RecyclerView does the attaching.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_item_alfabetico,parent,false);
        return new ViewHolderAlfaveticos(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderAlfaveticos holder, final int position) {

        holder.asignarDatos(listDatos.get(position));
    }

    @Override
    public int getItemCount() {
        return listDatos.size();
    }

    public class ViewHolderAlfaveticos extends RecyclerView.ViewHolder {

        TextView datos;

        public ViewHolderAlfaveticos(View itemView) {
            super(itemView);
            // Looked up once per holder, so each rebind only sets text.
            datos = itemView.findViewById(R.id.txt_direcctorio);
        }

        public void asignarDatos(String s) {
            datos.setText(s);
            datos.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {

                }
            });
        }
    }
}
