/*
 * Maps R.layout.fragment_faq, rooted in a LinearLayout, to typed fields for nine child views: six
 * ItemClickable entries, a back ImageView, a Toolbar and its title TextView. The inflate overloads
 * produce the root and pass it to bind. bind resolves the ids in the order the fields are declared
 * and either builds the binding with all nine or throws NullPointerException naming the first id
 * not found. The references are final and set once, in the private constructor.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.ItemClickable;

public final class FragmentFaqBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ItemClickable albumCreation;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ItemClickable cardCreation;

    @NonNull
    public final ItemClickable delayAndDelivery;

    @NonNull
    public final ItemClickable myAccount;

    @NonNull
    public final ItemClickable myOrder;

    @NonNull
    public final ItemClickable technicalIssue;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    /**
     * Private, so bind is the only way in, and it passes a non-null view for every parameter.
     */
    private FragmentFaqBinding(@NonNull LinearLayout rootView, @NonNull ItemClickable albumCreation,
            @NonNull ImageView backButton, @NonNull ItemClickable cardCreation,
            @NonNull ItemClickable delayAndDelivery, @NonNull ItemClickable myAccount,
            @NonNull ItemClickable myOrder, @NonNull ItemClickable technicalIssue,
            @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
        this.rootView = rootView;
        this.albumCreation = albumCreation;
        this.backButton = backButton;
        this.cardCreation = cardCreation;
        this.delayAndDelivery = delayAndDelivery;
        this.myAccount = myAccount;
        this.myOrder = myOrder;
        this.technicalIssue = technicalIssue;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no container: the root is returned detached and without
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is deferred to the next step so that inflate returns the root, which bind
        // needs; a given parent still supplies layout params.
        View root = inflater.inflate(R.layout.fragment_faq, parent, false);
        // attachToParent true with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFaqBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // With my_order missing, the five lookups before it succeed, the break leaves id at
        // my_order, and technical_issue, toolbar and toolbar_title are never searched.
        missingId: {
            id = R.id.album_creation;
            // The found view is cast to ItemClickable at the assignment; a view of another class
            // under this id throws ClassCastException instead of breaking out.
            ItemClickable albumCreation = ViewBindings.findChildViewById(rootView, id);
            if (albumCreation == null) {
                break missingId;
            }

            id = R.id.back_button;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.card_creation;
            ItemClickable cardCreation = ViewBindings.findChildViewById(rootView, id);
            if (cardCreation == null) {
                break missingId;
            }

            id = R.id.delay_and_delivery;
            ItemClickable delayAndDelivery = ViewBindings.findChildViewById(rootView, id);
            if (delayAndDelivery == null) {
                break missingId;
            }

            id = R.id.my_account;
            ItemClickable myAccount = ViewBindings.findChildViewById(rootView, id);
            if (myAccount == null) {
                break missingId;
            }

            id = R.id.my_order;
            ItemClickable myOrder = ViewBindings.findChildViewById(rootView, id);
            if (myOrder == null) {
                break missingId;
            }

            id = R.id.technical_issue;
            ItemClickable technicalIssue = ViewBindings.findChildViewById(rootView, id);
            if (technicalIssue == null) {
                break missingId;
            }

            // R.id.toolbar and R.id.toolbar_title are searched only within this root's subtree, so
            // views with the same ids in other layouts on screen are not picked up.
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // The root is cast to LinearLayout here; a layout with another root class fails with
            // ClassCastException after all lookups have passed.
            return new FragmentFaqBinding((LinearLayout) rootView, albumCreation, backButton, cardCreation,
                    delayAndDelivery, myAccount, myOrder, technicalIssue, toolbar, toolbarTitle);
        }
        // Reached only by a break, with id naming the first missing view; getResourceName gives
        // the readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
