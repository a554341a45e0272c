/*
 * Shows downloaded videos as cards in a RecyclerView and lets the user play or delete them. Each
 * bound card shows the item's name without its last four characters, its size text and a Glide
 * thumbnail, and both the play button and the whole card open ReproductorDescargas with the file's
 * full path. Delete bounces the card, reads the user code from row id 1 of the local "seccion"
 * table and posts the code, download id and file name to a server. The local file is deleted and
 * the item removed from the list held by reference from the activity only in that request's
 * success callback.
 */
package com.example.solotevetv.Descarga.AdapterDescargas;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.solotevetv.BaseDedatos.ConexionSQLite;
import com.example.solotevetv.GlobalClass.GlobalClass;
import com.example.solotevetv.R;
import com.example.solotevetv.Reproductor.ReproductorDescargas;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DescargasAdapter extends RecyclerView.Adapter<DescargasAdapter.DescaragasViewHolder> {

    private RequestQueue mQueue;

    private Context mContextDes;
    /**
     * Stored by reference, not copied, so removals made by the delete callback also change the
     * activity's list.
     */
    private ArrayList<DescargasItem> mDescargasList;

    public DescargasAdapter(Context context,ArrayList<DescargasItem> DescargasList){
        mContextDes = context;
        mDescargasList = DescargasList;
    }
    @Override
    public DescaragasViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself; the parent is still
        // passed so the layout's params are applied.
        View v = LayoutInflater.from(mContextDes).inflate(R.layout.cardview_item_descargar2, parent, false);
        return new DescaragasViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final DescaragasViewHolder holder, final int position) {

        // Captured by the listeners below; position can be stale by the time a click or response
        // arrives, so the delete path finds the item again with indexOf.
        final DescargasItem currentItem = mDescargasList.get(position);

        final String Nombre = currentItem.getNombreDescargas();
        String Peso = currentItem.getPesoDescargas();

        // The display name is the stored file name without its ".mp4".
        holder.mTextNombre.setText(Nombre.substring(0, Nombre.length() - 4));
        holder.Peso.setText(Peso);
        holder.playr.setImageResource(R.drawable.ic_play2);
        holder.elimnar.setImageResource(R.drawable.ic_delete_black_24dp);

        // Shows the logoerrro placeholder until the image loads, requests a half-size thumbnail
        // first and caches both the source and the resized image on disk.
        Glide.with(mContextDes)
                .load(currentItem.getImgdescargas())
                .placeholder(R.drawable.logoerrro)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.5f)
                .into(holder.IMG);
        holder.playr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContextDes, ReproductorDescargas.class);
                // Rebuilds the absolute path from folder and file name, e.g.
                // ".../files/SoloteveDescargas" + "/" + "movie.mp4", and passes it under the extra
                // key "ruta".
                intent.putExtra("ruta", currentItem.getRutaDescargas() + "/" + Nombre);
                mContextDes.startActivity(intent);
            }
        });
        // Tapping anywhere on the card does the same as the play button.
        holder.des.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                        Intent intent = new Intent(mContextDes, ReproductorDescargas.class);
                        intent.putExtra("ruta",currentItem.getRutaDescargas() + "/" + Nombre);
                        mContextDes.startActivity(intent);
            }
        });
        holder.elimnar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation myAnim = AnimationUtils.loadAnimation(mContextDes, R.anim.bounce);

                // Use bounce interpolator with amplitude 0.2 and frequency 20
                MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
                myAnim.setInterpolator(interpolator);

                // The bounce is played on the card, not on the delete button.
                holder.des.startAnimation(myAnim);
                ConexionSQLite cone= new ConexionSQLite(mContextDes,"bd_soloteve",null,1);
                SQLiteDatabase db=cone.getReadableDatabase();
                String Numregistro="1";
                try {
                    String[] parametro={Numregistro};
                    String[] campos={"codusuario","password","fecha","nomusuario","smarpit","codigo","estado"};
                    // Only column 0 (codusuario) of session row "1" is used. With no such row,
                    // getString throws, the catch below swallows it, and no request is sent and
                    // nothing is deleted.
                    Cursor cursor=db.query("seccion",campos,"id=?",parametro,null,null,null);
                    cursor.moveToFirst();
                    final String codigousuario=cursor.getString(0);
                    String URL = "https://descargas.example/apk/descarga/eliminar.php";
                    // The response body is not inspected: any successful reply deletes the file
                    // and the item, while a failed one only shows a toast.
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The result of delete() is ignored, so the card is removed even if
                            // the file stays on disk.
                            File archivo = new File(currentItem.getRutaDescargas() + "/" + Nombre);
                            archivo.delete();
                            // This removes this card's item wherever it is now (an earlier delete
                            // may have moved or removed it), then refreshes the rest of the list.
                            int posicion = mDescargasList.indexOf(currentItem);
                            if (posicion != -1) {
                                mDescargasList.remove(posicion);
                                notifyItemRemoved(posicion);
                                notifyItemRangeChanged(posicion, mDescargasList.size());
                            }
                            notifyDataSetChanged();

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(mContextDes, error.toString(), Toast.LENGTH_SHORT).show();

                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {

                            Map<String, String> parametros = new HashMap<String, String>();
                            parametros.put("user",  codigousuario);
                            parametros.put("codigo", currentItem.getIdDescargas());
                            parametros.put("nombrev", Nombre);

                            return parametros;
                        }
                    };

                    // Requires the application object to be GlobalClass; otherwise the cast throws
                    // and the catch below drops the request.
                    mQueue = ((GlobalClass) mContextDes.getApplicationContext()).getRequestQueue();
                    mQueue.add(stringRequest);
                } catch (Exception e) {

                }

            }
        });

    }


    @Override
    public int getItemCount() {
        return mDescargasList.size();
    }

    /**
     * Caches the views of cardview_item_descargar2 so binding does not search the layout again.
     */
    public class DescaragasViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextNombre, Peso;
        public ImageButton playr, elimnar;
        public CardView des;
        public ImageView IMG;

        public DescaragasViewHolder(View itemView) {
            super(itemView);
            mTextNombre = itemView.findViewById(R.id.txt_titulooooDes);
            Peso = itemView.findViewById(R.id.txt_peso);
            playr = itemView.findViewById(R.id.btnPlayDEs);
            elimnar = itemView.findViewById(R.id.btnEliminarDEs);
            IMG = itemView.findViewById(R.id.imgdescarga);
            des = itemView.findViewById(R.id.cardViewdescargas);

            mQueue = ((GlobalClass) mContextDes.getApplicationContext()).getRequestQueue();
        }
    }
    /**
     * Removes every "descarga" row whose iddescarga equals the given code, using a writable
     * connection that is closed afterwards.
     */
    public void elimnartb(String codigo) {
        ConexionSQLite conn=new ConexionSQLite(mContextDes, "bd_soloteve", null,1);
        SQLiteDatabase db=conn.getWritableDatabase();
        String Consulta="iddescarga=?";
        db.delete("descarga",Consulta,new String[]{codigo});
        db.close();
    }
    /**
     * Computes 1 - e^(-t/amplitude)·cos(frequency·t): with 0.2 and 20, t=0 gives 0 and t=1 gives
     * about 1 - 0.0067·0.41 ≈ 0.997, and the negative cosine phases on the way push the value past
     * 1, which gives the bounce.
     */
    class MyBounceInterpolator implements Interpolator {
        /**
         * These defaults are always replaced, because the only constructor sets both fields.
         */
        private double mAmplitude = 1;
        private double mFrequency = 10;

        MyBounceInterpolator(double amplitude, double frequency) {
            mAmplitude = amplitude;
            mFrequency = frequency;
        }

        public float getInterpolation(float time) {
            return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) *
                    Math.cos(mFrequency * time) + 1);
        }
    }
}
