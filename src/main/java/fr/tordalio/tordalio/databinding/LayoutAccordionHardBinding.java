/*
 * Holds typed references to the views of the layout_accordion_hard layout, so callers can reach
 * them without doing their own id lookups. The inflate methods build the view tree from that
 * layout and hand its root to bind. bind looks up 47 views by id in a fixed order and, only when
 * every one is found, passes them with the root to the private constructor. A missing view makes
 * bind throw a NullPointerException naming the first absent id, so a binding either has every
 * field set or is never created.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;

/**
 * Implements ViewBinding so that getRoot returns the root LinearLayout. Every field is final and
 * set once by the private constructor, which only bind calls, so all references stay fixed for the
 * life of the binding and point into one inflated tree.
 */
public final class LayoutAccordionHardBinding implements ViewBinding {
    /**
     * Root of the bound tree, kept private and exposed only through getRoot. It is typed as
     * LinearLayout because bind casts the root view to that type before building the binding.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Delivery section: a header, a content container, an enclosing layout, and a status, a title
     * and one text view. Unlike the other three sections it has no dot views.
     */
    @NonNull
    public final ConstraintLayout deliveryContent;

    @NonNull
    public final ConstraintLayout deliveryHeader;

    @NonNull
    public final LinearLayout deliveryLayout;

    @NonNull
    public final TextView deliveryStatus;

    @NonNull
    public final TextView deliveryText1;

    @NonNull
    public final TextView deliveryTitle;

    /**
     * Prices section: the same header, content, layout, status and title views as delivery, with
     * two numbered text views next to two numbered dot views.
     */
    @NonNull
    public final ConstraintLayout pricesContent;

    @NonNull
    public final TextView pricesDot1;

    @NonNull
    public final TextView pricesDot2;

    @NonNull
    public final ConstraintLayout pricesHeader;

    @NonNull
    public final LinearLayout pricesLayout;

    @NonNull
    public final TextView pricesStatus;

    @NonNull
    public final TextView pricesText1;

    @NonNull
    public final TextView pricesText2;

    @NonNull
    public final TextView pricesTitle;

    /**
     * Product section, the largest group: six numbered dot views and six numbered text views,
     * besides its header, content, layout, status and title.
     */
    @NonNull
    public final ConstraintLayout productContent;

    @NonNull
    public final TextView productDot1;

    @NonNull
    public final TextView productDot2;

    @NonNull
    public final TextView productDot3;

    @NonNull
    public final TextView productDot4;

    @NonNull
    public final TextView productDot5;

    @NonNull
    public final TextView productDot6;

    @NonNull
    public final ConstraintLayout productHeader;

    @NonNull
    public final LinearLayout productLayout;

    @NonNull
    public final TextView productStatus;

    @NonNull
    public final TextView productText1;

    @NonNull
    public final TextView productText2;

    @NonNull
    public final TextView productText3;

    @NonNull
    public final TextView productText4;

    @NonNull
    public final TextView productText5;

    @NonNull
    public final TextView productText6;

    @NonNull
    public final TextView productTitle;

    /**
     * Retouch section: three dot views and three numbered text views, plus a separate main text
     * view that no other section has.
     */
    @NonNull
    public final ConstraintLayout retouchContent;

    @NonNull
    public final TextView retouchDot1;

    @NonNull
    public final TextView retouchDot2;

    @NonNull
    public final TextView retouchDot3;

    @NonNull
    public final ConstraintLayout retouchHeader;

    @NonNull
    public final LinearLayout retouchLayout;

    @NonNull
    public final TextView retouchStatus;

    @NonNull
    public final TextView retouchText1;

    @NonNull
    public final TextView retouchText2;

    @NonNull
    public final TextView retouchText3;

    @NonNull
    public final TextView retouchTextMain;

    @NonNull
    public final TextView retouchTitle;

    /**
     * Three separators typed only as View, because bind looks them up with no narrower type.
     */
    @NonNull
    public final View separator1;

    @NonNull
    public final View separator2;

    @NonNull
    public final View separator3;

    /**
     * Private, so a binding can only come from bind, which passes every view non-null after its
     * checks. The parameter order follows the field order, and bind must pass its arguments in
     * that same order. Many parameters share the type TextView, so swapping two of them would
     * still compile but would wire the wrong views.
     */
    private LayoutAccordionHardBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout deliveryContent,
            @NonNull ConstraintLayout deliveryHeader, @NonNull LinearLayout deliveryLayout,
            @NonNull TextView deliveryStatus, @NonNull TextView deliveryText1, @NonNull TextView deliveryTitle,
            @NonNull ConstraintLayout pricesContent, @NonNull TextView pricesDot1, @NonNull TextView pricesDot2,
            @NonNull ConstraintLayout pricesHeader, @NonNull LinearLayout pricesLayout,
            @NonNull TextView pricesStatus, @NonNull TextView pricesText1, @NonNull TextView pricesText2,
            @NonNull TextView pricesTitle, @NonNull ConstraintLayout productContent, @NonNull TextView productDot1,
            @NonNull TextView productDot2, @NonNull TextView productDot3, @NonNull TextView productDot4,
            @NonNull TextView productDot5, @NonNull TextView productDot6, @NonNull ConstraintLayout productHeader,
            @NonNull LinearLayout productLayout, @NonNull TextView productStatus, @NonNull TextView productText1,
            @NonNull TextView productText2, @NonNull TextView productText3, @NonNull TextView productText4,
            @NonNull TextView productText5, @NonNull TextView productText6, @NonNull TextView productTitle,
            @NonNull ConstraintLayout retouchContent, @NonNull TextView retouchDot1, @NonNull TextView retouchDot2,
            @NonNull TextView retouchDot3, @NonNull ConstraintLayout retouchHeader,
            @NonNull LinearLayout retouchLayout, @NonNull TextView retouchStatus, @NonNull TextView retouchText1,
            @NonNull TextView retouchText2, @NonNull TextView retouchText3, @NonNull TextView retouchTextMain,
            @NonNull TextView retouchTitle, @NonNull View separator1, @NonNull View separator2,
            @NonNull View separator3) {
        // Plain stores with no checks of their own. The non-null guarantee on each field depends
        // entirely on bind having checked every lookup first.
        this.rootView = rootView;
        this.deliveryContent = deliveryContent;
        this.deliveryHeader = deliveryHeader;
        this.deliveryLayout = deliveryLayout;
        this.deliveryStatus = deliveryStatus;
        this.deliveryText1 = deliveryText1;
        this.deliveryTitle = deliveryTitle;
        this.pricesContent = pricesContent;
        this.pricesDot1 = pricesDot1;
        this.pricesDot2 = pricesDot2;
        this.pricesHeader = pricesHeader;
        this.pricesLayout = pricesLayout;
        this.pricesStatus = pricesStatus;
        this.pricesText1 = pricesText1;
        this.pricesText2 = pricesText2;
        this.pricesTitle = pricesTitle;
        this.productContent = productContent;
        this.productDot1 = productDot1;
        this.productDot2 = productDot2;
        this.productDot3 = productDot3;
        this.productDot4 = productDot4;
        this.productDot5 = productDot5;
        this.productDot6 = productDot6;
        this.productHeader = productHeader;
        this.productLayout = productLayout;
        this.productStatus = productStatus;
        this.productText1 = productText1;
        this.productText2 = productText2;
        this.productText3 = productText3;
        this.productText4 = productText4;
        this.productText5 = productText5;
        this.productText6 = productText6;
        this.productTitle = productTitle;
        this.retouchContent = retouchContent;
        this.retouchDot1 = retouchDot1;
        this.retouchDot2 = retouchDot2;
        this.retouchDot3 = retouchDot3;
        this.retouchHeader = retouchHeader;
        this.retouchLayout = retouchLayout;
        this.retouchStatus = retouchStatus;
        this.retouchText1 = retouchText1;
        this.retouchText2 = retouchText2;
        this.retouchText3 = retouchText3;
        this.retouchTextMain = retouchTextMain;
        this.retouchTitle = retouchTitle;
        this.separator1 = separator1;
        this.separator2 = separator2;
        this.separator3 = separator3;
    }

    /**
     * Returns the same root that inflate created or that the caller gave to bind, so callers can
     * place it in a container or use it as screen content.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout params from a
     * parent. The caller has to add getRoot() to a container itself.
     */
    @NonNull
    public static LayoutAccordionHardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and then binds it. When attachToParent is true, parent must be non-null
     * because addView is called on it directly.
     */
    @NonNull
    public static LayoutAccordionHardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot set to false lets the inflater build the root's layout
        // params from parent without adding the root to it. The explicit addView below then
        // attaches the root only when asked. In both cases the value returned here is the layout's
        // own root, not parent, and that root is what bind receives.
        View root = inflater.inflate(R.layout.layout_accordion_hard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the attach step, so when a view is missing the exception is thrown after
        // the root has already been added to parent.
        return bind(root);
    }

    /**
     * Accepts any view whose tree holds all 47 ids. The root itself must be a LinearLayout;
     * otherwise the cast at the end throws ClassCastException, and only after every lookup has
     * succeeded.
     */
    @NonNull
    public static LayoutAccordionHardBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that was not found.
        int id;
        // The found views are locals of this labeled block, so a break drops them and only id,
        // declared outside, remains to build the error. Control cannot fall off the end of the
        // block normally, because the block ends with a return.
        missingId: {
            // Lookups run in a fixed order and stop at the first gap. If delivery_title and
            // prices_content are both absent, the error reports delivery_title, the earlier one,
            // and prices_content is never searched for.
            id = R.id.delivery_content;
            ConstraintLayout deliveryContent = ViewBindings.findChildViewById(rootView, id);
            // ViewBindings.findChildViewById returns null instead of throwing when the id is not
            // found under rootView. That is why every lookup here is followed by a null check.
            if (deliveryContent == null) {
                break missingId;
            }

            id = R.id.delivery_header;
            ConstraintLayout deliveryHeader = ViewBindings.findChildViewById(rootView, id);
            if (deliveryHeader == null) {
                break missingId;
            }

            id = R.id.delivery_layout;
            LinearLayout deliveryLayout = ViewBindings.findChildViewById(rootView, id);
            if (deliveryLayout == null) {
                break missingId;
            }

            id = R.id.delivery_status;
            TextView deliveryStatus = ViewBindings.findChildViewById(rootView, id);
            if (deliveryStatus == null) {
                break missingId;
            }

            id = R.id.delivery_text_1;
            TextView deliveryText1 = ViewBindings.findChildViewById(rootView, id);
            if (deliveryText1 == null) {
                break missingId;
            }

            id = R.id.delivery_title;
            TextView deliveryTitle = ViewBindings.findChildViewById(rootView, id);
            if (deliveryTitle == null) {
                break missingId;
            }

            // Prices lookups start here, after all six delivery views were found.
            id = R.id.prices_content;
            ConstraintLayout pricesContent = ViewBindings.findChildViewById(rootView, id);
            if (pricesContent == null) {
                break missingId;
            }

            id = R.id.prices_dot_1;
            TextView pricesDot1 = ViewBindings.findChildViewById(rootView, id);
            if (pricesDot1 == null) {
                break missingId;
            }

            id = R.id.prices_dot_2;
            TextView pricesDot2 = ViewBindings.findChildViewById(rootView, id);
            if (pricesDot2 == null) {
                break missingId;
            }

            id = R.id.prices_header;
            ConstraintLayout pricesHeader = ViewBindings.findChildViewById(rootView, id);
            if (pricesHeader == null) {
                break missingId;
            }

            id = R.id.prices_layout;
            LinearLayout pricesLayout = ViewBindings.findChildViewById(rootView, id);
            if (pricesLayout == null) {
                break missingId;
            }

            id = R.id.prices_status;
            TextView pricesStatus = ViewBindings.findChildViewById(rootView, id);
            if (pricesStatus == null) {
                break missingId;
            }

            id = R.id.prices_text_1;
            TextView pricesText1 = ViewBindings.findChildViewById(rootView, id);
            if (pricesText1 == null) {
                break missingId;
            }

            id = R.id.prices_text_2;
            TextView pricesText2 = ViewBindings.findChildViewById(rootView, id);
            if (pricesText2 == null) {
                break missingId;
            }

            id = R.id.prices_title;
            TextView pricesTitle = ViewBindings.findChildViewById(rootView, id);
            if (pricesTitle == null) {
                break missingId;
            }

            // Product lookups: 17 views, the longest run of checks in this method.
            id = R.id.product_content;
            ConstraintLayout productContent = ViewBindings.findChildViewById(rootView, id);
            if (productContent == null) {
                break missingId;
            }

            id = R.id.product_dot_1;
            TextView productDot1 = ViewBindings.findChildViewById(rootView, id);
            if (productDot1 == null) {
                break missingId;
            }

            id = R.id.product_dot_2;
            TextView productDot2 = ViewBindings.findChildViewById(rootView, id);
            if (productDot2 == null) {
                break missingId;
            }

            id = R.id.product_dot_3;
            TextView productDot3 = ViewBindings.findChildViewById(rootView, id);
            if (productDot3 == null) {
                break missingId;
            }

            id = R.id.product_dot_4;
            TextView productDot4 = ViewBindings.findChildViewById(rootView, id);
            if (productDot4 == null) {
                break missingId;
            }

            id = R.id.product_dot_5;
            TextView productDot5 = ViewBindings.findChildViewById(rootView, id);
            if (productDot5 == null) {
                break missingId;
            }

            id = R.id.product_dot_6;
            TextView productDot6 = ViewBindings.findChildViewById(rootView, id);
            if (productDot6 == null) {
                break missingId;
            }

            id = R.id.product_header;
            ConstraintLayout productHeader = ViewBindings.findChildViewById(rootView, id);
            if (productHeader == null) {
                break missingId;
            }

            id = R.id.product_layout;
            LinearLayout productLayout = ViewBindings.findChildViewById(rootView, id);
            if (productLayout == null) {
                break missingId;
            }

            id = R.id.product_status;
            TextView productStatus = ViewBindings.findChildViewById(rootView, id);
            if (productStatus == null) {
                break missingId;
            }

            id = R.id.product_text_1;
            TextView productText1 = ViewBindings.findChildViewById(rootView, id);
            if (productText1 == null) {
                break missingId;
            }

            id = R.id.product_text_2;
            TextView productText2 = ViewBindings.findChildViewById(rootView, id);
            if (productText2 == null) {
                break missingId;
            }

            id = R.id.product_text_3;
            TextView productText3 = ViewBindings.findChildViewById(rootView, id);
            if (productText3 == null) {
                break missingId;
            }

            id = R.id.product_text_4;
            TextView productText4 = ViewBindings.findChildViewById(rootView, id);
            if (productText4 == null) {
                break missingId;
            }

            id = R.id.product_text_5;
            TextView productText5 = ViewBindings.findChildViewById(rootView, id);
            if (productText5 == null) {
                break missingId;
            }

            id = R.id.product_text_6;
            TextView productText6 = ViewBindings.findChildViewById(rootView, id);
            if (productText6 == null) {
                break missingId;
            }

            id = R.id.product_title;
            TextView productTitle = ViewBindings.findChildViewById(rootView, id);
            if (productTitle == null) {
                break missingId;
            }

            // Retouch lookups: 12 views, including the main text view.
            id = R.id.retouch_content;
            ConstraintLayout retouchContent = ViewBindings.findChildViewById(rootView, id);
            if (retouchContent == null) {
                break missingId;
            }

            id = R.id.retouch_dot_1;
            TextView retouchDot1 = ViewBindings.findChildViewById(rootView, id);
            if (retouchDot1 == null) {
                break missingId;
            }

            id = R.id.retouch_dot_2;
            TextView retouchDot2 = ViewBindings.findChildViewById(rootView, id);
            if (retouchDot2 == null) {
                break missingId;
            }

            id = R.id.retouch_dot_3;
            TextView retouchDot3 = ViewBindings.findChildViewById(rootView, id);
            if (retouchDot3 == null) {
                break missingId;
            }

            id = R.id.retouch_header;
            ConstraintLayout retouchHeader = ViewBindings.findChildViewById(rootView, id);
            if (retouchHeader == null) {
                break missingId;
            }

            id = R.id.retouch_layout;
            LinearLayout retouchLayout = ViewBindings.findChildViewById(rootView, id);
            if (retouchLayout == null) {
                break missingId;
            }

            id = R.id.retouch_status;
            TextView retouchStatus = ViewBindings.findChildViewById(rootView, id);
            if (retouchStatus == null) {
                break missingId;
            }

            id = R.id.retouch_text_1;
            TextView retouchText1 = ViewBindings.findChildViewById(rootView, id);
            if (retouchText1 == null) {
                break missingId;
            }

            id = R.id.retouch_text_2;
            TextView retouchText2 = ViewBindings.findChildViewById(rootView, id);
            if (retouchText2 == null) {
                break missingId;
            }

            id = R.id.retouch_text_3;
            TextView retouchText3 = ViewBindings.findChildViewById(rootView, id);
            if (retouchText3 == null) {
                break missingId;
            }

            id = R.id.retouch_text_main;
            TextView retouchTextMain = ViewBindings.findChildViewById(rootView, id);
            if (retouchTextMain == null) {
                break missingId;
            }

            id = R.id.retouch_title;
            TextView retouchTitle = ViewBindings.findChildViewById(rootView, id);
            if (retouchTitle == null) {
                break missingId;
            }

            // These three are typed as View, so any widget with these ids is accepted. The
            // TextView, ConstraintLayout and LinearLayout lookups above would instead throw
            // ClassCastException at assignment if an id pointed to a view of another type.
            id = R.id.separator_1;
            View separator1 = ViewBindings.findChildViewById(rootView, id);
            if (separator1 == null) {
                break missingId;
            }

            id = R.id.separator_2;
            View separator2 = ViewBindings.findChildViewById(rootView, id);
            if (separator2 == null) {
                break missingId;
            }

            id = R.id.separator_3;
            View separator3 = ViewBindings.findChildViewById(rootView, id);
            if (separator3 == null) {
                break missingId;
            }

            // Reached only when all 47 lookups succeeded. The cast assumes the layout's root is a
            // LinearLayout, matching the type of the rootView field.
            return new LayoutAccordionHardBinding((LinearLayout) rootView, deliveryContent, deliveryHeader,
                    deliveryLayout, deliveryStatus, deliveryText1, deliveryTitle, pricesContent, pricesDot1,
                    pricesDot2, pricesHeader, pricesLayout, pricesStatus, pricesText1, pricesText2, pricesTitle,
                    productContent, productDot1, productDot2, productDot3, productDot4, productDot5, productDot6,
                    productHeader, productLayout, productStatus, productText1, productText2, productText3, productText4,
                    productText5, productText6, productTitle, retouchContent, retouchDot1, retouchDot2, retouchDot3,
                    retouchHeader, retouchLayout, retouchStatus, retouchText1, retouchText2, retouchText3,
                    retouchTextMain, retouchTitle, separator1, separator2, separator3);
        }
        // Reached only through a break, with id holding the first id that was not found.
        // getResourceName gives the package:type/entry form, for example
        // "fr.tordalio.tordalio:id/delivery_content".
        String missingId = rootView.getResources().getResourceName(id);
        // This NullPointerException is the only signal bind gives for a missing view. It names
        // just one id even when several are missing, because the lookups stop at the first one
        // that fails.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
