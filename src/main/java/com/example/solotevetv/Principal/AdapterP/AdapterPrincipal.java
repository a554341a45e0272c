/*
 * Shows a list of ItemPrincipal records as cards in a RecyclerView. Each card shows the item's
 * getTemporadaPS text and an image decoded from the item's Base64 string, or a placeholder if
 * decoding fails. Decoding runs on the UI thread during each bind. Glide then loads the result as
 * JPEG bytes. Tapping a card starts ProgramacionSinCalendario, passing the item's serie, image
 * string and code as extras.
 */
package com.example.solotevetv.Principal.AdapterP;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.solotevetv.Contenido.Sincalendario.ProgramacionSinCalendario;
import com.example.solotevetv.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

//Adaptador Lista Principal
public class AdapterPrincipal extends
        RecyclerView.Adapter<AdapterPrincipal.ViewHolderPrincipal> {

    /**
     * Used to inflate rows, as the Glide request owner, and to start the detail activity.
     */
    private Context mContextp;
    /**
     * Holds the caller's list by reference, so getItemCount and binding follow whatever that list
     * contains.
     */
    private ArrayList<ItemPrincipal> mDatag;

    public AdapterPrincipal(Context mContextp, ArrayList<ItemPrincipal> mDatag) {
        this.mContextp = mContextp;
        this.mDatag = mDatag;
    }

    @NonNull
    @Override
    public ViewHolderPrincipal onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContextp ).inflate(R.layout.cardview_item_genero, parent, false);
        return new AdapterPrincipal.ViewHolderPrincipal(v);
    }

    /**
     * Re-encodes an already decoded bitmap as JPEG at quality 100, because Glide is fed bytes
     * rather than the Bitmap itself. JPEG is lossy, so the result is not byte-identical to the
     * source image.
     */
    private byte[] bitmapToByte(Bitmap bitmap){
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG,100,bos);
        return bos.toByteArray();
    }
    /**
     * Shared by every bind call, so it only holds the bitmap of the row bound most recently.
     */
    private Bitmap ImgPSC;

    @Override
    public void onBindViewHolder(@NonNull ViewHolderPrincipal holder, int position) {
        final ItemPrincipal currentItem =mDatag.get(position);

        holder.tv_canal_title.setText(currentItem.getTemporadaPS());
        // Reset before each decode so a failed decode cannot leave the previous row's bitmap here
        // and show it on this card.
        ImgPSC = null;
        try {
            // String.valueOf stops a null image string from throwing a NullPointerException at
            // this point. Malformed Base64 throws IllegalArgumentException, which is caught below.
            // Bytes that are not an image make decodeByteArray return null, which falls through to
            // the placeholder branch.
            byte[] byteCode = Base64.decode(String.valueOf (currentItem.getImgPS()), Base64.DEFAULT);
            ImgPSC = BitmapFactory.decodeByteArray(byteCode, 0, byteCode.length);

        }catch (Exception e){
            e.printStackTrace();
        }
        if (ImgPSC != null){

            // Shows logoerrro while loading, caches on disk, and draws a half-size thumbnail
            // first.
            Glide.with( mContextp )
                    .load(bitmapToByte(ImgPSC))
                    .asBitmap()
                    .placeholder(R.drawable.logoerrro)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .thumbnail(0.5f)
                    .into(holder.img_canal_img);

        }  else {
            // Cancels any pending Glide load on this recycled view, so a late result for an
            // earlier row cannot replace the placeholder.
            Glide.clear(holder.img_canal_img);
            holder.img_canal_img.setImageResource(R.drawable.logoerrro);
        }

        // A new listener is set on every bind, and it captures this position's final currentItem,
        // so a recycled card opens the item it currently shows.
        holder.cardView.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                    Intent intent = new Intent(mContextp, ProgramacionSinCalendario.class);
                    intent.putExtra("titulo", currentItem.getSeriePS());
                    // Passes the raw Base64 string, not the decoded bitmap.
                    intent.putExtra("img", currentItem.getImgPS());
                    intent.putExtra("codigoo", currentItem.getCodigoPS());
                    mContextp.startActivity(intent);

            }
        });
    }


    @Override
    public int getItemCount() { return mDatag.size(); }

    /**
     * Looks up the title, image and card views once per inflated cardview_item_genero row, so
     * binding does not search the view tree again.
     */
    public class ViewHolderPrincipal extends RecyclerView.ViewHolder {
        TextView tv_canal_title;
        ImageView img_canal_img;
        androidx.cardview.widget.CardView cardView;

        public ViewHolderPrincipal(@NonNull View itemView) {
            super(itemView);

            tv_canal_title = itemView.findViewById(R.id.canal_title_id);
            img_canal_img = itemView.findViewById(R.id.canal_img_id);
            cardView = itemView.findViewById(R.id.cardview_id);
        }
    }
}
