/*
 * Keeps one start-slider image both as its Base64 text and as a decoded Bitmap.
 */
package com.example.solotevetv.Principal.Slider;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class SliderUtils {
    //Para imagenes del slider de inicio
    String sliderImageUrl;
    Bitmap  sliderImageUrlC;

    public String getSliderImageUrl() {

        return sliderImageUrl;
    }

    /**
     * Stores the text and decodes it right away. Malformed Base64 only prints the exception and
     * leaves the earlier bitmap in place, while bytes that are not an image set the bitmap to
     * null.
     */
    public void setSliderImageUrl(String sliderImageUrl) {

        this.sliderImageUrl = sliderImageUrl;
        try {
            byte[] byteCode = Base64.decode(String.valueOf(sliderImageUrl), Base64.DEFAULT);
            sliderImageUrlC = BitmapFactory.decodeByteArray(byteCode, 0, byteCode.length);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Bitmap getSliderImageUrlC() {
        return sliderImageUrlC;
    }

    /**
     * Replaces only the bitmap, so afterwards it may no longer match the stored text.
     */
    public void setSliderImageUrlC(Bitmap sliderImageUrlC) {
        this.sliderImageUrlC = sliderImageUrlC;
    }

}
