/*
 * Wires MeFragment's views. bind finds nine display views in the source: the photo, the user name
 * and seven count labels. It also finds five clickable layouts, and stores each display view and
 * the article layout into the fragment's fields. Clicks on all five layouts go through debouncing
 * listeners to the fragment's single onClick. The InnerUnbinder records those five layouts so that
 * unbind can detach their listeners and null every field bind set. It can run only once, because a
 * second call throws.
 */
package com.quarevex.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvero.publish.R;

public class MeFragment$$ViewBinder<T extends MeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every lookup here is required: a missing id makes findRequiredView fail, and the quoted text
    // only names the member in that error.
    view = finder.findRequiredView(source, R.id.fragment_me_rv_user, "field 'rvPhoto'");
    // castView checks the found view against the field's declared type, so an id pointing at a
    // different widget class fails here rather than on first use.
    target.rvPhoto = finder.castView(view, R.id.fragment_me_rv_user, "field 'rvPhoto'");
    view = finder.findRequiredView(source, R.id.fragment_me_tv_user, "field 'tvUser'");
    target.tvUser = finder.castView(view, R.id.fragment_me_tv_user, "field 'tvUser'");
    view = finder.findRequiredView(source, R.id.fragment_me_tv_read, "field 'tvRead'");
    target.tvRead = finder.castView(view, R.id.fragment_me_tv_read, "field 'tvRead'");
    view = finder.findRequiredView(source, R.id.fragment_me_tv_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.fragment_me_tv_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.fragment_me_tv_like, "field 'tvLike'");
    target.tvLike = finder.castView(view, R.id.fragment_me_tv_like, "field 'tvLike'");
    view = finder.findRequiredView(source, R.id.fragment_me_tv_share, "field 'tvShare'");
    target.tvShare = finder.castView(view, R.id.fragment_me_tv_share, "field 'tvShare'");
    view = finder.findRequiredView(source, R.id.fragment_me_tv_article, "field 'tvArticle'");
    target.tvArticle = finder.castView(view, R.id.fragment_me_tv_article, "field 'tvArticle'");
    view = finder.findRequiredView(source, R.id.fragment_me_tv_customer, "field 'tvCustomer'");
    target.tvCustomer = finder.castView(view, R.id.fragment_me_tv_customer, "field 'tvCustomer'");
    view = finder.findRequiredView(source, R.id.fragment_me_tv_advert, "field 'tvAdvert'");
    target.tvAdvert = finder.castView(view, R.id.fragment_me_tv_advert, "field 'tvAdvert'");
    // The article layout is the only view that is both a field and a click target, so it is saved
    // twice, once in the fragment and once in the unbinder.
    view = finder.findRequiredView(source, R.id.fragment_me_layout_article, "field 'layoutArticle' and method 'onClick'");
    target.layoutArticle = finder.castView(view, R.id.fragment_me_layout_article, "field 'layoutArticle'");
    unbinder.viewArticle = view;
    // Debouncing collapses rapid repeated taps into one call, and the fragment's onClick then
    // chooses the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining four layouts have no field on the fragment, so the unbinder is their only
    // reference for clearing later.
    view = finder.findRequiredView(source, R.id.fragment_me_layout_personal, "method 'onClick'");
    unbinder.viewPersonal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_me_layout_customer, "method 'onClick'");
    unbinder.viewCustomer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_me_layout_advert, "method 'onClick'");
    unbinder.viewAdvert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_me_layout_join, "method 'onClick'");
    unbinder.viewJoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The unbinder keeps the views only to remove their listeners later; the fragment's fields
    // stay set until unbind runs.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.quarevex.main.MeFragment> implements Unbinder {
    private T target;

    View viewArticle;
    View viewPersonal;
    View viewCustomer;
    View viewAdvert;
    View viewJoin;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target acts as the bound flag: it is nulled after the first unbind, so a repeat call
      // throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Nulls the ten fragment fields and removes all five listeners; layoutArticle's listener is
     * removed through viewArticle, which is the same view object.
     */
    protected void unbind(T target) {
      target.rvPhoto = null;
      target.tvUser = null;
      target.tvRead = null;
      target.tvComment = null;
      target.tvLike = null;
      target.tvShare = null;
      target.tvArticle = null;
      target.tvCustomer = null;
      target.tvAdvert = null;
      viewArticle.setOnClickListener(null);
      target.layoutArticle = null;
      viewPersonal.setOnClickListener(null);
      viewCustomer.setOnClickListener(null);
      viewAdvert.setOnClickListener(null);
      viewJoin.setOnClickListener(null);
    }
  }
}
