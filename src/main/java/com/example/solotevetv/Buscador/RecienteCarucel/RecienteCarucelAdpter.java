/*
 * Shows RecienteCarucelItem entries as horizontal items with a title and an image decoded from a
 * Base64 string, and opens ProgramacionSinCalendario for the tapped entry with a shared-element
 * transition on the image. onBindViewHolder decodes the string to a Bitmap, re-encodes it through
 * bitmapToByte for Glide, and shows the logoerrro drawable when no bitmap results. The whole item
 * view is the click target, and the context must be an Activity for the transition cast.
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
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.solotevetv.Contenido.Sincalendario.ProgramacionSinCalendario;
import com.example.solotevetv.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class RecienteCarucelAdpter extends RecyclerView.Adapter<RecienteCarucelAdpter.RCSeriesViewHolder> {
    Context context;
    ArrayList<RecienteCarucelItem> arrayList;
    /**
     * Scratch value for the current bind only; onBindViewHolder resets it to null before each
     * decode.
     */
    private Bitmap ImgPSC;

    /**
     * Produces JPEG bytes at quality 100 for Glide; any transparency in the decoded image is lost,
     * since JPEG has no alpha channel.
     */
    private byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }

    public class RCSeriesViewHolder extends RecyclerView.ViewHolder {

        TextView textViewTitle;
        ImageView imageViewThump;

        public RCSeriesViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.txtTitleHorizontal);
            imageViewThump = itemView.findViewById(R.id.ivThumb);
        }
    }

    public RecienteCarucelAdpter(Context context, ArrayList<RecienteCarucelItem> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public RCSeriesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal, parent, false);
        return new RCSeriesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RCSeriesViewHolder holder, int position) {

        final RecienteCarucelItem horizontalModel = arrayList.get(position);

        // The item's own name is shown here, while the click below sends the parent name under
        // "titulo".
        holder.textViewTitle.setText(horizontalModel.getRCNombre());

        // Reset so a failed decode falls to the placeholder instead of reusing the previous item's
        // bitmap.
        ImgPSC = null;
        try {
            // A null image string becomes the text "null" through String.valueOf. Bad Base64
            // throws IllegalArgumentException, which is caught and leaves ImgPSC null.
            final byte[] byteCode = Base64.decode(String.valueOf(horizontalModel.getRCImg()), Base64.DEFAULT);
            ImgPSC = BitmapFactory.decodeByteArray(byteCode, 0, byteCode.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A caught exception and an unreadable image (decodeByteArray returns null) both lead to
        // the placeholder drawable.
        if (ImgPSC != null) {
            Glide.with(context)
                    .load(bitmapToByte(ImgPSC))
                    .asBitmap()
                    .placeholder(R.drawable.logoerrro)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .thumbnail(0.5f)
                    .into(holder.imageViewThump);
        } else {
            holder.imageViewThump.setImageResource(R.drawable.logoerrro);
        }


        // Set on itemView, so the whole item responds, and replaced on every bind with the item
        // now shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProgramacionSinCalendario.class);
                // Sends getRCNombrePadre, not the displayed getRCNombre, as the title.
                intent.putExtra("titulo", horizontalModel.getRCNombrePadre());
                intent.putExtra("img", horizontalModel.getRCImg());
                intent.putExtra("codigoo", horizontalModel.getRCCodigo());
                // A non-Activity context makes this cast throw ClassCastException before any
                // screen starts.
                ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, holder.imageViewThump, ViewCompat.getTransitionName(holder.imageViewThump));

                // On versions before Jelly Bean, the screen starts without the transition options.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivity(intent, optionsCompat.toBundle());
                } else {
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

}
