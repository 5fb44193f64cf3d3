/*
 * Holds one slider page's view and its image view for ImageSliderAdapter.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import com.ht_locker.retailer.R

class SliderImageHolder(val view: View,
    
                                  
            ){

    val imageView: ImageView =view.findViewById( R.id.slider_image )
    

}
