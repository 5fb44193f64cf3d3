/*
 * Opens a full-size preview of one customer document image when its thumbnail is tapped. The type
 * code picks which CustomerEmiDetail field must be non-empty: 0 the selfi, 1 and 2 the adhaar
 * front and back, 3 and 4 the pan front and back, and any other value the bank passbook image.
 * That field only gates the preview; the bitmap shown is built from whatever drawable the
 * ImageView holds at click time, converted by AppUtils.bitmapOf and handed to
 * DeviceDetailsFragment.showImagePreview. Every failed check returns silently, so a tap on an
 * empty slot does nothing.
 */
package com.brivatro.retailer.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.brivatro.retailer.data.model.CustomerEmiDetail;
import com.brivatro.retailer.utils.AppUtils;

public final class CustomerImageClickListener implements View.OnClickListener {
    /**
     * Picks the document field; any value outside 0 to 4, negatives included, falls to the
     * passbook branch.
     */
    public final int type;
    /**
     * May be null; each branch checks it before reading a field, so a null detail turns every tap
     * into a no-op.
     */
    public final CustomerEmiDetail detail;
    /**
     * Its drawable is read inside onClick, not in the constructor, so the preview shows the image
     * the view holds at the moment of the tap.
     */
    public final ImageView imageView;
    public final DeviceDetailsFragment fragment;

    /**
     * Type comes last here, unlike the field order; callers pass the detail, the thumbnail view,
     * the hosting fragment, then the code.
     */
    public CustomerImageClickListener(CustomerEmiDetail customerEmiDetail, ImageView view, DeviceDetailsFragment deviceDetailsFragment, int type) {
        this.type = type;
        this.detail = customerEmiDetail;
        this.imageView = view;
        this.fragment = deviceDetailsFragment;
    }

    @Override
    public final void onClick(View it) {
        // Each case runs the same four guards in the same order: detail non-null, path field
        // non-empty, drawable present, bitmap non-null.
        switch (this.type) {
            case 0:
                CustomerEmiDetail customerEmiDetail = this.detail;
                if (customerEmiDetail != null) {
                    String customer_selfi = customerEmiDetail.getCustomer_selfi();
                    // A null or zero-length path blocks the preview even when the ImageView is
                    // showing some placeholder drawable.
                    if (customer_selfi != null && customer_selfi.length() > 0) {
                        Drawable drawable = this.imageView.getDrawable();
                        // getDrawable is null when no image has been set on the view, so nothing
                        // is converted in that case.
                        if (drawable != null) {
                            // The conversion runs on the UI thread inside the click handler, once
                            // per tap, with no caching between taps.
                            Bitmap bitmap = AppUtils.bitmapOf(drawable);
                            if (bitmap != null) {
                                // Only a non-null bitmap from AppUtils.bitmapOf reaches showImagePreview.
                                this.fragment.showImagePreview(bitmap);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // Same guards as case 0, gated on getCustomer_adhaar_front.
            case 1:
                CustomerEmiDetail customerEmiDetail2 = this.detail;
                if (customerEmiDetail2 != null) {
                    String customer_adhaar_front = customerEmiDetail2.getCustomer_adhaar_front();
                    if (customer_adhaar_front != null && customer_adhaar_front.length() > 0) {
                        Drawable drawable2 = this.imageView.getDrawable();
                        if (drawable2 != null) {
                            Bitmap bitmap2 = AppUtils.bitmapOf(drawable2);
                            if (bitmap2 != null) {
                                this.fragment.showImagePreview(bitmap2);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // Same guards, gated on getCustomer_adhaar_back.
            case 2:
                CustomerEmiDetail customerEmiDetail3 = this.detail;
                if (customerEmiDetail3 != null) {
                    String customer_adhaar_back = customerEmiDetail3.getCustomer_adhaar_back();
                    if (customer_adhaar_back != null && customer_adhaar_back.length() > 0) {
                        Drawable drawable3 = this.imageView.getDrawable();
                        if (drawable3 != null) {
                            Bitmap bitmap3 = AppUtils.bitmapOf(drawable3);
                            if (bitmap3 != null) {
                                this.fragment.showImagePreview(bitmap3);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // Same guards, gated on getCustomer_pan_front.
            case 3:
                CustomerEmiDetail customerEmiDetail4 = this.detail;
                if (customerEmiDetail4 != null) {
                    String customer_pan_front = customerEmiDetail4.getCustomer_pan_front();
                    if (customer_pan_front != null && customer_pan_front.length() > 0) {
                        Drawable drawable4 = this.imageView.getDrawable();
                        if (drawable4 != null) {
                            Bitmap bitmap4 = AppUtils.bitmapOf(drawable4);
                            if (bitmap4 != null) {
                                this.fragment.showImagePreview(bitmap4);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // Same guards, gated on getCustomer_pan_back.
            case 4:
                CustomerEmiDetail customerEmiDetail5 = this.detail;
                if (customerEmiDetail5 != null) {
                    String customer_pan_back = customerEmiDetail5.getCustomer_pan_back();
                    if (customer_pan_back != null && customer_pan_back.length() > 0) {
                        Drawable drawable5 = this.imageView.getDrawable();
                        if (drawable5 != null) {
                            Bitmap bitmap5 = AppUtils.bitmapOf(drawable5);
                            if (bitmap5 != null) {
                                this.fragment.showImagePreview(bitmap5);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // Covers type 5 and every other unmatched code, gated on
            // getCustomer_bank_passbook_image.
            default:
                CustomerEmiDetail customerEmiDetail6 = this.detail;
                if (customerEmiDetail6 != null) {
                    String customer_bank_passbook_image = customerEmiDetail6.getCustomer_bank_passbook_image();
                    if (customer_bank_passbook_image != null && customer_bank_passbook_image.length() > 0) {
                        Drawable drawable6 = this.imageView.getDrawable();
                        if (drawable6 != null) {
                            Bitmap bitmap6 = AppUtils.bitmapOf(drawable6);
                            if (bitmap6 != null) {
                                this.fragment.showImagePreview(bitmap6);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
