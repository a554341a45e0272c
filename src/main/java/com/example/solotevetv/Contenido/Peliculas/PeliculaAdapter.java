/*
 * Binds a list of PeliculaItem entries to card views that show a title and an image. Each item's
 * image arrives as a Base64 string: it is decoded to a Bitmap, re-encoded as JPEG bytes and handed
 * to Glide, and a fallback logo is used when there is no bitmap. Tapping a card starts a player
 * activity, chosen by the device's API level, with the item's route, title, streamer and
 * puntowowza values as extras. filterList swaps in a different backing list and redraws every row.
 */
package com.example.solotevetv.Contenido.Peliculas;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.solotevetv.GlobalClass.GlobalClass;
import com.example.solotevetv.R;
import com.example.solotevetv.Reproductor.ReproductorInterno2;
import com.example.solotevetv.Reproductor.ReproductorWeb;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class PeliculaAdapter extends RecyclerView.Adapter<PeliculaAdapter.CapitulossinImgViewHolder> {

    public static final String TAG = "logcat";
    private Context mContextCs;
    private ArrayList<PeliculaItem> mImgItemsList;
    String usuario = "";
    String nombreDirectorioPrivado = "SoloteveDescargas";
    /**
     * A single field shared by every bind call, so it holds the bitmap from the most recent
     * successful decode.
     */
    private Bitmap ImgPSC;

    public PeliculaAdapter(Context mContextC, ArrayList<PeliculaItem> mImgItemsList) {
        mContextCs = mContextC;
        this.mImgItemsList = mImgItemsList;
    }

    /**
     * Compresses to JPEG at quality 100 so Glide can load the image from a byte array.
     */
    private byte[] bitmapToByte(Bitmap bitmap){
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }

    @Override
    public CapitulossinImgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(mContextCs);
        // Inflated with the parent for layout params but not attached, since RecyclerView attaches
        // item views itself.
        View v = inflater.inflate(R.layout.cardview_item_genero, parent, false);
        return new CapitulossinImgViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CapitulossinImgViewHolder holder, int position) {
        PeliculaItem currentItem = mImgItemsList.get(position);

        final String titulo = currentItem.getNombreCsP();
        final String streamer = currentItem.getLinkSsP();
        final String puntowowza = currentItem.getXvideossP();
        final String ruta = currentItem.getRutavodP();
        String img = currentItem.getImgP();

        holder.tv_canal_titlecp.setText(titulo);

        try {

            // String.valueOf turns a null image into the text "null" before decoding.
            // BitmapFactory returns null for bytes that are not an image, which leads to the
            // fallback branch below.
            byte[] byteCode = Base64.decode(String.valueOf(img), Base64.DEFAULT);
            ImgPSC = BitmapFactory.decodeByteArray(byteCode, 0, byteCode.length);

        }catch (Exception e){
            e.printStackTrace();
        }

        if (ImgPSC != null){
            // thumbnail(0.5f) first shows a half-size version while the full image loads.
            Glide.with(mContextCs).load(bitmapToByte(ImgPSC)).asBitmap().placeholder(R.drawable.logoerrro)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.5f).into(holder.img_canal_imgcp);

        } else {
            // Cancels any pending Glide load on this recycled view, so an earlier request cannot
            // replace the fallback logo.
            Glide.clear(holder.img_canal_imgcp);
            holder.img_canal_imgcp.setImageResource(R.drawable.logoerrro);
        }

        holder.cardViewcp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // API 24 and above open ReproductorInterno2, and API 23 and below open
                // ReproductorWeb. Both receive the same four extras.
                if (Build.VERSION.SDK_INT > 23) {

                    Intent intent = new Intent(mContextCs, ReproductorInterno2.class);
                    intent.putExtra("ruta", ruta);
                    intent.putExtra("nombre", titulo);
                    intent.putExtra("streamer", streamer);
                    intent.putExtra("puntowowza", puntowowza);

                    mContextCs.startActivity(intent);

                    // The title toast appears only on the ReproductorInterno2 path.
                    Toast.makeText(mContextCs, "" + currentItem.getNombreCsP(), Toast.LENGTH_SHORT).show();

                } else {

                    Intent intent = new Intent(mContextCs, ReproductorWeb.class);

                    intent.putExtra("ruta", ruta);
                    intent.putExtra("nombre", titulo);
                    intent.putExtra("streamer", streamer);
                    intent.putExtra("puntowowza", puntowowza);

                    mContextCs.startActivity(intent);

                }

            }
        });


    }


    @Override
    public int getItemCount() {
        return mImgItemsList.size();
    }

    /**
     * Stores the given list reference as is, without copying it, and then rebinds every visible
     * row.
     */
    public void filterList(ArrayList<PeliculaItem> filteredList) {

        mImgItemsList = filteredList;
        notifyDataSetChanged();

    }

    public class CapitulossinImgViewHolder extends RecyclerView.ViewHolder {

        TextView tv_canal_titlecp;
        ImageView img_canal_imgcp;
        CardView cardViewcp;

        private RequestQueue mRequestQueuep;

        public CapitulossinImgViewHolder(View itemView) {
            super(itemView);
            tv_canal_titlecp = itemView.findViewById(R.id.canal_title_id);
            img_canal_imgcp = itemView.findViewById(R.id.canal_img_id);
            cardViewcp = itemView.findViewById(R.id.cardview_id);

            // Fetched from the application object, so it assumes the application class is
            // GlobalClass.
            mRequestQueuep = ((GlobalClass) mContextCs.getApplicationContext()).getRequestQueue();
        }



    }

}
