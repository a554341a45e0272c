/*
 * Shows recommendation cards, each with a title and an image that arrives as Base64 text in
 * Recomenda. On bind, the text is decoded to bytes and then to a Bitmap. That Bitmap is re-encoded
 * as JPEG bytes and handed to Glide with a placeholder and a thumbnail. When no Bitmap is
 * available, any pending Glide load on the view is cleared and the fallback drawable is shown
 * instead. Clicks are reported as adapter positions through an optional listener set with
 * setOnItemClickListener.
 */
package com.example.solotevetv.Contenido.Sincalendario.Recomendaciones;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.solotevetv.R;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class ApapterRecomenda extends RecyclerView.Adapter<ApapterRecomenda.MyViewHolderR> {

    private Context mContextR;
    private List<Recomenda> mDataR;
    private OnItemClickListener mListenerR;
    private Bitmap ImgPSC;

    /**
     * Compresses at quality 100 so Glide gets bytes it can decode again; the JPEG format drops any
     * alpha channel.
     */
    private byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }

    /**
     * Receives only the position; the caller looks the item up in its own list.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListenerR = listener;
    }


    public ApapterRecomenda(Context mContextR, List<Recomenda> mDataR) {
        this.mContextR = mContextR;
        this.mDataR = mDataR;
    }

    @NonNull
    @Override
    public MyViewHolderR onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view;
        LayoutInflater mInflater = LayoutInflater.from(mContextR);
        view = mInflater.inflate(R.layout.cardview_item_recomenda,viewGroup,false);
        return new MyViewHolderR(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolderR myViewHolderR, int i) {
        myViewHolderR.tv_re_title.setText(mDataR.get(i).getTitleR());

        Recomenda recomenda = mDataR.get(i);
        // The image arrives as a Base64 string
        try {
            // String.valueOf keeps a null reference from reaching Base64.decode; malformed Base64
            // throws IllegalArgumentException, which the catch logs.
            byte [] byteCode = Base64.decode(String.valueOf(recomenda.getImgR()), Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are not a decodable image, which sends
            // this bind to the fallback branch.
            ImgPSC = BitmapFactory.decodeByteArray(byteCode, 0, byteCode.length);
        }  catch (Exception e){
            e.printStackTrace();
        }
        if (ImgPSC != null){
            // DiskCacheStrategy.ALL caches both the source and the result, and thumbnail(0.5f)
            // first shows a half-size version while the full image loads.
            Glide.with(mContextR)
                    .load(bitmapToByte(ImgPSC))
                    .asBitmap()
                    .placeholder(R.drawable.logoerrro)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .thumbnail(0.5f)
                    .into(myViewHolderR.img_re);
        }else{
            // Clearing first cancels any Glide load still aimed at this recycled view, so it
            // cannot overwrite the fallback image set next.
            Glide.clear(myViewHolderR.img_re);
            myViewHolderR.img_re.setImageResource(R.drawable.logoerrro);
        }
    }

    @Override
    public int getItemCount() {
        return mDataR.size();
    }

    public class MyViewHolderR extends RecyclerView.ViewHolder {

        TextView tv_re_title;
        ImageView img_re;

        public MyViewHolderR(@NonNull View itemView) {
            super(itemView);
            tv_re_title = itemView.findViewById(R.id.reco_title_id2);
            img_re = itemView.findViewById(R.id.reco_img_id2);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks before a listener is registered are ignored.
                    if (mListenerR != null) {
                        int position = getAdapterPosition();
                        // NO_POSITION occurs when the item was removed or the data changed before
                        // layout caught up; such clicks are dropped.
                        if (position != RecyclerView.NO_POSITION) {
                            mListenerR.onItemClick(position);
                        }
                    }
                }
            });
        }


    }
}
