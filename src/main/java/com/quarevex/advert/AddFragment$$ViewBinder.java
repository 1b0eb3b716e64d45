/*
 * Connects an AddFragment to its layout. bind looks up the photo view, the two text inputs and the
 * commit button by id, stores them in the fragment's fields, routes commit clicks to the
 * fragment's onClick, and fills its seven message strings from resources. The returned unbinder
 * keeps the commit button so that unbind can detach its listener and clear the four view fields;
 * the string fields stay set. unbind may run once per bind, since a second call throws.
 */
package com.quarevex.advert;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvero.publish.R;
import com.eltaza.widget.FullView;

public class AddFragment$$ViewBinder<T extends AddFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Required lookup: if the id is absent from source, binding fails with an error that names the
    // quoted field.
    view = finder.findRequiredView(source, R.id.fragment_advertadd_fv_photo, "field 'fvPhoto'");
    target.fvPhoto = finder.castView(view, R.id.fragment_advertadd_fv_photo, "field 'fvPhoto'");
    view = finder.findRequiredView(source, R.id.fragment_advertadd_et_describe, "field 'etDescribe'");
    target.etDescribe = finder.castView(view, R.id.fragment_advertadd_et_describe, "field 'etDescribe'");
    view = finder.findRequiredView(source, R.id.fragment_advertadd_et_address, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.fragment_advertadd_et_address, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.fragment_advertadd_tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = finder.castView(view, R.id.fragment_advertadd_tv_commit, "field 'tvCommit'");
    // Kept on the unbinder because unbind clears target.tvCommit but still needs the view to
    // remove its listener.
    unbinder.tvCommitView = view;
    // The debouncing listener filters rapid repeat taps before they reach onClick, so a quick
    // double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Strings are resolved once, at bind time, from the context of source; they are plain Strings
    // and do not follow later resource changes.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.sInputRightDes = res.getString(R.string.error_inputrightdescribe);
    target.sErrorAddress = res.getString(R.string.error_erroraddress);
    target.sInputAddress = res.getString(R.string.error_inputaddress);
    target.sErrorPhoto = res.getString(R.string.error_errorphoto);
    target.sAdding = res.getString(R.string.adding);
    target.sAddingSuccess = res.getString(R.string.addingsuccess);
    target.sUpdateSuccess = res.getString(R.string.updatesuccess);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AddFragment> implements Unbinder {
    private T target;

    View tvCommitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first unbind, so a repeated call lands here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.fvPhoto = null;
      target.etDescribe = null;
      target.etAddress = null;
      // The listener is removed through the saved view, because target.tvCommit is cleared on the
      // next line.
      tvCommitView.setOnClickListener(null);
      target.tvCommit = null;
    }
  }
}
