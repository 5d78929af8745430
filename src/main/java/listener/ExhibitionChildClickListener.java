/*
 * Shows the tapped exhibition image full size in a dialog that closes when the user touches
 * outside it. The image URL comes from the tag of the clicked child view.
 */
package listener;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvotra.love.R;
import com.lorvotra.love.fragment.ExhibitionFragment;

import com.bumptech.glide.Glide;

public class ExhibitionChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public ExhibitionFragment fragment;

    public ExhibitionChildClickListener(ExhibitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Dialog dialog = new Dialog(fragment.activity, R.style.MyPhotoDialog);
        ImageView image = new ImageView(fragment.activity);
        // adjustViewBounds together with wrap_content sizing makes the dialog fit the image's
        // aspect ratio instead of a fixed box.
        image.setAdjustViewBounds(true);
        dialog.setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        // The tag is cast to String, so the adapter must tag each clickable child with its image
        // URL. Any other tag type throws ClassCastException at this cast.
        Glide.with(fragment.activity).load((String) view.getTag()).into(image);
        dialog.show();
    }
}
