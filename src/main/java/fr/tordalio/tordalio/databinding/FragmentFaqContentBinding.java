/*
 * Binds R.layout.fragment_faq_content, rooted in a ConstraintLayout, to five typed child views: a
 * back ImageView, a ProgressBar, a Toolbar with its title and a WebView. inflate turns the layout
 * into a view tree and can attach it to a parent, then calls bind. bind looks the children up by
 * id one after another and throws NullPointerException for the first one absent.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;

public final class FragmentFaqContentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ProgressBar loader;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final WebView webView;

    /**
     * Private: bind calls this only after each lookup has returned non-null.
     */
    private FragmentFaqContentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
            @NonNull ProgressBar loader, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
            @NonNull WebView webView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.loader = loader;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFaqContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root is detached and gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFaqContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the root itself; the optional parent only supplies layout
        // params, and attaching is done below.
        View root = inflater.inflate(R.layout.fragment_faq_content, parent, false);
        // parent must be non-null when attachToParent is true, as addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFaqContentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is assigned before each lookup, so a break reports exactly the view that failed; if
        // only web_view is missing, four lookups pass and the message names web_view.
        missingId: {
            id = R.id.back_button;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.loader;
            ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }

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

            id = R.id.web_view;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout, after all five
            // children were found.
            return new FragmentFaqContentBinding((ConstraintLayout) rootView, backButton, loader, toolbar,
                    toolbarTitle, webView);
        }
        // Only a break reaches this; getResourceName turns the stored id into its resource name
        // for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
