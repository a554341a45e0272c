/*
 * Binds a list of favorite entries into card rows and acts on them. Tapping the card or its play
 * button opens either a calendar screen or the internal player, chosen by the entry's calendario
 * flag. The delete button posts the entry code and the user string to a server and, once any
 * response arrives, drops the entry from the list and from the screen. The list given to the
 * constructor is the one read and changed, so the caller's list shrinks with it. Each row holder
 * fetches its request queue from the application object when it is inflated.
 */
package com.example.solotevetv.Usuario.FavoritoUser;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.solotevetv.Contenido.Concalendario.ProgramacionCalendario;
import com.example.solotevetv.GlobalClass.GlobalClass;
import com.example.solotevetv.R;
import com.example.solotevetv.Reproductor.ReproductorInterno2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FavoritoAdapter extends RecyclerView.Adapter<FavoritoAdapter.FavoritoUserViewHolder> {

    String usuario="";
    private Context mContextFav;
    /**
     * The caller's own list reference, kept as passed; removeItem changes it in place and
     * getItemCount reads its size, so both always agree with what the caller sees.
     */
    private ArrayList<FavoritoItem> mFavoritoLists;
    /**
     * User string sent as the user field of every delete request from this adapter.
     */
    private String usu;

    public FavoritoAdapter(Context con, ArrayList<FavoritoItem> lis,String usu) {
        mContextFav = con;
        mFavoritoLists = lis;
        this.usu = usu;
    }

    @Override
    public FavoritoUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContextFav).inflate(R.layout.cardview_item_favorito, parent, false);
        return new FavoritoUserViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final FavoritoUserViewHolder holder, int position) {
        // The row's values are captured as finals so the listeners set below act on this
        // position's entry; they are replaced on every rebind, so a recycled holder never keeps an
        // older entry's data.
        final FavoritoItem currentItem = mFavoritoLists.get(position);

        final String nombrefa = currentItem.getNombreFa();
        final String cate = currentItem.getGeneroFa();
        final String punto = currentItem.getVuntoFa();
        final String calendario = currentItem.getCalendarioFa();
        final String ruta = currentItem.getRutaFa();
        final String img = currentItem.getImgFa();
        final String codio = currentItem.getCodigoFa();
        final String rutaaa = currentItem.getRutavodFa();

        holder.NombreFa.setText(nombrefa);
        holder.caleFa.setText(cate);

        // Guarded to API 19 and above; on older devices the label keeps whatever drawable the
        // layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Drawable drawable = AppCompatResources.getDrawable(mContextFav, R.drawable.ic_label_black_24dp);
            holder.ico.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        }
        holder.btn_playFa.setImageResource(R.drawable.ic_play);
        holder.btn_elimiFa.setImageResource(R.drawable.ic_delete_black_24dp);

        holder.CardFa.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the exact strings si and no lead anywhere: si opens the calendar screen
                // with last month and year both sent as no, no opens the player with the stream
                // values. Any other value makes the tap do nothing.
                if (calendario.equals("si")) {

                    Intent intent2 = new Intent(mContextFav, ProgramacionCalendario.class);
                    intent2.putExtra("titulo", nombrefa);
                    intent2.putExtra("img", img);
                    intent2.putExtra("codigoo", codio);
                    intent2.putExtra("mesultimo", "no");
                    intent2.putExtra("anoultimo", "no");
                    mContextFav.startActivity(intent2);

                }


                if (calendario.equals("no")) {

                    Intent intent2 = new Intent(mContextFav, ReproductorInterno2.class);
                    intent2.putExtra("ruta", rutaaa );
                    intent2.putExtra("nombre", nombrefa);
                    intent2.putExtra("streamer", ruta);
                    intent2.putExtra("puntowowza", punto);
                    mContextFav.startActivity(intent2);

                }




            }
        });

        // Same routing as the card tap, so both targets always open the same screen for a given
        // entry.
        holder.btn_playFa.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (calendario.equals("si")) {

                    Intent intent2 = new Intent(mContextFav, ProgramacionCalendario.class);
                    intent2.putExtra("titulo", nombrefa);
                    intent2.putExtra("img", img);
                    intent2.putExtra("codigoo", codio);
                    intent2.putExtra("mesultimo", "no");
                    intent2.putExtra("anoultimo", "no");
                    mContextFav.startActivity(intent2);

                }


                if (calendario.equals("no")) {

                    Intent intent2 = new Intent(mContextFav, ReproductorInterno2.class);
                    intent2.putExtra("ruta", rutaaa );
                    intent2.putExtra("nombre", nombrefa);
                    intent2.putExtra("streamer", ruta);
                    intent2.putExtra("puntowowza", punto);
                    mContextFav.startActivity(intent2);

                }

            }
        });


        holder.btn_elimiFa.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String URL = "http://streaming.example/apk/Usuario/elimnarfavorito.php";
                // Any successful response counts as a deletion, whatever its body says, and
                // removes the row. On a network or server error a toast shows the error text and
                // the row stays.
                StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        removeItem(currentItem,nombrefa);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(mContextFav, error.toString(), Toast.LENGTH_SHORT).show();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {

                        Map<String, String> parametros = new HashMap<String, String>();
                        parametros.put("prog", codio);
                        parametros.put("user", usu);
                        return parametros;
                    }

                };

                // Each row's view holder holds the app's one Volley queue, taken when that holder
                // was inflated.
                holder.mRequestQueue.add(stringRequest);

            }
        });


    }

    @Override
    public int getItemCount() {
        return mFavoritoLists.size();

    }

    /**
     * Inner rather than static, so its constructor can reach the adapter's context to get the
     * application object.
     */
    public class FavoritoUserViewHolder extends RecyclerView.ViewHolder {

        TextView ico;
        TextView NombreFa;
        TextView caleFa;
        CardView CardFa;
        ImageButton btn_elimiFa;
        ImageButton btn_playFa;
        private RequestQueue mRequestQueue;

        public FavoritoUserViewHolder(@NonNull View itemView) {
            super(itemView);

            ico =  itemView.findViewById(R.id.textView11);
            NombreFa =  itemView.findViewById(R.id.txtcapitulofavorito);
            caleFa =  itemView.findViewById(R.id.txtlistagenero);
            CardFa = itemView.findViewById(R.id.cardiviewfavorito);
            btn_elimiFa = itemView.findViewById(R.id.btneliminarf);
            btn_playFa = itemView.findViewById(R.id.btnplayf);

            // The cast requires the application class to be GlobalClass; with any other class,
            // creating a row throws ClassCastException.
            mRequestQueue = ((GlobalClass) mContextFav.getApplicationContext()).getRequestQueue();
        }
    }


    private void removeItem(FavoritoItem currentItem, String nombreli) {
        // FavoritoItem defines no equals, so this finds the entry by identity. It takes the
        // current index, which can differ from the bind position when other rows were removed
        // while the request was pending.
        int position = mFavoritoLists.indexOf(currentItem);
        // The item may already be gone if delete was tapped more than once
        if (position == -1) {
            return;
        }
        mFavoritoLists.remove(position);
        // Notifying the single index animates only that row, and the rows after it shift up
        // without a full rebind.
        notifyItemRemoved(position);

        Toast.makeText(mContextFav,nombreli +" Eliminado de mis Favoritos", Toast.LENGTH_SHORT).show();
    }



}
