/*
 * Shows RecienteCalendarioItem entries as image cards whose picture arrives as a Base64 string,
 * and opens ProgramacionCalendario for the tapped entry with a shared-element transition on its
 * image. For each bind, onBindViewHolder decodes the string into a Bitmap, re-encodes it to bytes
 * with bitmapToByte and hands those bytes to Glide. It falls back to the logoerrro drawable when
 * decoding gives nothing. The context must be an Activity, because the click handler casts it to
 * build the transition.
 */
package com.example.solotevetv.Buscador.RecienteCarucel;

import android.app.Activity;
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

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.solotevetv.Contenido.Concalendario.ProgramacionCalendario;
import com.example.solotevetv.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class RecienteCalendarioAdapter extends RecyclerView.Adapter<RecienteCalendarioAdapter.RCCalendarioViewHolder> {
    Context contextCC;
    ArrayList<RecienteCalendarioItem> arrayList;
    /**
     * Scratch value for the current bind only; it is reset to null at the start of every
     * onBindViewHolder before use.
     */
    private Bitmap ImgPSC;

    /**
     * Re-encodes as JPEG at quality 100 so Glide receives a byte array; JPEG has no alpha channel,
     * so transparent areas of the decoded image are not kept.
     */
    private byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }

    public  class RCCalendarioViewHolder extends  RecyclerView.ViewHolder{
        TextView textViewTitle;
        ImageView imageViewThump;
        CardView card;

        public RCCalendarioViewHolder(@NonNull View itemView) {
            super(itemView);

            textViewTitle = itemView.findViewById(R.id.canal_title_reciente2);
            imageViewThump = itemView.findViewById(R.id.canal_img_reciente2);
            card= itemView.findViewById(R.id.cardview_reciente2);


        }
    }

    public RecienteCalendarioAdapter(Context contextCC, ArrayList<RecienteCalendarioItem> arrayList) {
        this.contextCC = contextCC;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public RCCalendarioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_item_reciente, parent, false);
        return new RCCalendarioViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RCCalendarioViewHolder holder, int position) {

        final RecienteCalendarioItem horizontalModel = arrayList.get(position);

        holder.textViewTitle.setText(horizontalModel.getRCnombrecalendario());

        // Reset here so a failed decode cannot reuse the bitmap left over from the previous bind.
        ImgPSC = null;
        try {
            // String.valueOf turns a null image string into the text "null" instead of passing
            // null to Base64.decode. Malformed Base64 throws IllegalArgumentException, which is
            // caught below and leaves ImgPSC null.
            final byte[] byteCode = Base64.decode(String.valueOf(horizontalModel.getRCimgcalendario()), Base64.DEFAULT);
            ImgPSC = BitmapFactory.decodeByteArray(byteCode, 0, byteCode.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // BitmapFactory returns null when the bytes are not a readable image, so both that case
        // and a caught exception end in the placeholder branch.
        if (ImgPSC != null) {
            // The placeholder shows while Glide loads, and thumbnail(0.5f) also requests a version
            // at half the target size.
            Glide.with(contextCC)
                    .load(bitmapToByte(ImgPSC))
                    .asBitmap()
                    .placeholder(R.drawable.logoerrro)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .thumbnail(0.5f)
                    .into(holder.imageViewThump);
        } else {
            holder.imageViewThump.setImageResource(R.drawable.logoerrro);
        }

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(contextCC, ProgramacionCalendario.class);
                intent.putExtra("titulo", horizontalModel.getRCnombrecalendario());
                // The undecoded Base64 string is passed on, not the bitmap built above.
                intent.putExtra("img", horizontalModel.getRCimgcalendario());
                intent.putExtra("codigoo", horizontalModel.getRCcodigocalendario());
                intent.putExtra("mesultimo", horizontalModel.getRCmescalendario());
                intent.putExtra("anoultimo", horizontalModel.getRCanocalendario());
                // Throws ClassCastException when contextCC is not an Activity. The shared element
                // is the thumbnail, under its own transition name.
                ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) contextCC, holder.imageViewThump, ViewCompat.getTransitionName(holder.imageViewThump));

                // The transition options are used only on Jelly Bean and later; older versions
                // start the screen without them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    contextCC.startActivity(intent, optionsCompat.toBundle());
                } else {
                    contextCC.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
