/*
 * Connects MainActivity's annotated fields to views in its layout and routes clicks on 24 views to
 * its onViewClicked(View), passing the clicked view so the activity can tell them apart. Twelve
 * fields are required, and the lookup throws if any is missing; three of them, imgOpenMenu,
 * imgNotificationAlert and imglanguage, also get a click listener. Twenty-one more views are
 * optional: each is looked up with findViewById and gets a listener only if the layout contains
 * it, with no field set on the activity. Each clickable view is kept in a private field so
 * unbind() can detach its listener, and unbind() may run only once.
 */
package com.dallevio.apps.utilities.clashroyale.tournaments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); null afterwards marks the binding as already
   * released.
   */
  private MainActivity target;

  /**
   * Kept only so unbind() can remove the listener; this and the next two are always set after
   * construction, since their lookups are required.
   */
  private View imgOpenMenuView;

  private View imgNotificationAlertView;

  private View imglanguageView;

  /**
   * This and the following fields stay null when the layout lacks the matching view, which is why
   * unbind() checks them before use.
   */
  private View linRemoveAdsView;

  private View linLanguageView;

  private View linSharerewardedView;

  private View linFeedbackView;

  private View linRateUsView;

  private View linTipcalculatorView;

  private View linXpressVoteView;

  private View linQuickConverterView;

  private View linTaxCalculatorView;

  private View linCurrencyView;

  private View linLoanCalculatorView;

  private View lin52ChallengeView;

  private View iconFacebookView;

  private View iconTwitterView;

  private View iconInstagramView;

  private View linMenuTournamentView;

  private View linMenuDonateUsView;

  private View linPrivacyPolicyView;

  private View txtEnglishView;

  private View txtFrenchView;

  private View txtSpanishView;

  /**
   * Uses the decor view of the activity's window as the search root, so the content view has to be
   * set first or the required lookups throw.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view; a layout that omits an optional id binds without error, while a missing
   * required id stops binding at that point with an exception.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Plain required bindings: each throws if the id is absent or the view is not the given class,
    // and none gets a listener.
    target.mainTitle = Utils.findRequiredViewAsType(source, R.id.mainTitle, "field 'mainTitle'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.subTitle, "field 'subTitle'", TextView.class);
    // Looked up as a plain View first so the same reference can be cast into the typed field and
    // also stored for unbind().
    view = Utils.findRequiredView(source, R.id.imgOpenMenu, "field 'imgOpenMenu'");
    target.imgOpenMenu = Utils.castView(view, R.id.imgOpenMenu, "field 'imgOpenMenu'", ImageView.class);
    imgOpenMenuView = view;
    // Every listener here calls the same onViewClicked with the clicked view; the debouncing base
    // class ignores further clicks until the main thread re-enables it, so a double tap is handled
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field drawer is bound from the drawer_layout id; the field name and the id differ.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.viewpagerHome = Utils.findRequiredViewAsType(source, R.id.viewpagerHome, "field 'viewpagerHome'", ViewPager.class);
    target.imgMenuTournament = Utils.findRequiredViewAsType(source, R.id.imgMenuTournament, "field 'imgMenuTournament'", ImageView.class);
    target.txtMenuTournament = Utils.findRequiredViewAsType(source, R.id.txtMenuTournament, "field 'txtMenuTournament'", TextView.class);
    target.imgMenuDonateus = Utils.findRequiredViewAsType(source, R.id.imgMenuDonateus, "field 'imgMenuDonateus'", ImageView.class);
    target.txtMenuDonate = Utils.findRequiredViewAsType(source, R.id.txtMenuDonate, "field 'txtMenuDonate'", TextView.class);
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.imgNotificationAlert, "field 'imgNotificationAlert'");
    target.imgNotificationAlert = Utils.castView(view, R.id.imgNotificationAlert, "field 'imgNotificationAlert'", ImageView.class);
    imgNotificationAlertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imglanguage, "field 'imglanguage'");
    target.imglanguage = Utils.castView(view, R.id.imglanguage, "field 'imglanguage'", ImageView.class);
    imglanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, lookups are optional: findViewById returns null when the layout has no such
    // id, and the view is then skipped instead of raising an error. For example, a layout without
    // linRemoveAds leaves linRemoveAdsView null, and no click can reach the activity from it.
    view = source.findViewById(R.id.linRemoveAds);
    if (view != null) {
      linRemoveAdsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // Same pattern for the language entry; the view is held only in this class, so MainActivity
    // cannot reach it through a field.
    view = source.findViewById(R.id.linLanguage);
    if (view != null) {
      linLanguageView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.linSharerewarded);
    if (view != null) {
      linSharerewardedView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.linFeedback);
    if (view != null) {
      linFeedbackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.linRateUs);
    if (view != null) {
      linRateUsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.linTipcalculator);
    if (view != null) {
      linTipcalculatorView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.linXpressVote);
    if (view != null) {
      linXpressVoteView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.linQuickConverter);
    if (view != null) {
      linQuickConverterView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.linTaxCalculator);
    if (view != null) {
      linTaxCalculatorView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // The currency, loan-calculator and 52-challenge entries repeat the pattern; each has its own
    // holder field, so clearing one in unbind() does not touch the others.
    view = source.findViewById(R.id.linCurrency);
    if (view != null) {
      linCurrencyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.linLoanCalculator);
    if (view != null) {
      linLoanCalculatorView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.lin52Challenge);
    if (view != null) {
      lin52ChallengeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // The three social icons follow the same optional pattern; any one may be missing without
    // affecting the others.
    view = source.findViewById(R.id.iconFacebook);
    if (view != null) {
      iconFacebookView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.iconTwitter);
    if (view != null) {
      iconTwitterView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.iconInstagram);
    if (view != null) {
      iconInstagramView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // linMenuTournament is optional while imgMenuTournament and txtMenuTournament above are
    // required, so those two must be in the layout even where this one is not.
    view = source.findViewById(R.id.linMenuTournament);
    if (view != null) {
      linMenuTournamentView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.linMenuDonateUs);
    if (view != null) {
      linMenuDonateUsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.linPrivacyPolicy);
    if (view != null) {
      linPrivacyPolicyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // The three language labels all route to the same onViewClicked; telling English, French and
    // Spanish apart is left to the activity, through the id of the view passed in.
    view = source.findViewById(R.id.txtEnglish);
    if (view != null) {
      txtEnglishView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.txtFrench);
    if (view != null) {
      txtFrenchView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.txtSpanish);
    if (view != null) {
      txtSpanishView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  /**
   * Clears every activity field and detaches every listener this binding attached, so the views no
   * longer hold callbacks into the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the twelve required fields are nulled; the optional views were never stored on the
    // activity.
    target.mainTitle = null;
    target.subTitle = null;
    target.imgOpenMenu = null;
    target.drawer = null;
    target.viewpagerHome = null;
    target.imgMenuTournament = null;
    target.txtMenuTournament = null;
    target.imgMenuDonateus = null;
    target.txtMenuDonate = null;
    target.coordinator = null;
    target.imgNotificationAlert = null;
    target.imglanguage = null;

    // These three are unconditional because their lookups were required, so the references cannot
    // be null here.
    imgOpenMenuView.setOnClickListener(null);
    imgOpenMenuView = null;
    imgNotificationAlertView.setOnClickListener(null);
    imgNotificationAlertView = null;
    imglanguageView.setOnClickListener(null);
    imglanguageView = null;
    // Optional views are null-checked because they stay null whenever the layout lacked them at
    // bind time.
    if (linRemoveAdsView != null) {
      linRemoveAdsView.setOnClickListener(null);
      linRemoveAdsView = null;
    }
    if (linLanguageView != null) {
      linLanguageView.setOnClickListener(null);
      linLanguageView = null;
    }
    if (linSharerewardedView != null) {
      linSharerewardedView.setOnClickListener(null);
      linSharerewardedView = null;
    }
    if (linFeedbackView != null) {
      linFeedbackView.setOnClickListener(null);
      linFeedbackView = null;
    }
    if (linRateUsView != null) {
      linRateUsView.setOnClickListener(null);
      linRateUsView = null;
    }
    if (linTipcalculatorView != null) {
      linTipcalculatorView.setOnClickListener(null);
      linTipcalculatorView = null;
    }
    if (linXpressVoteView != null) {
      linXpressVoteView.setOnClickListener(null);
      linXpressVoteView = null;
    }
    if (linQuickConverterView != null) {
      linQuickConverterView.setOnClickListener(null);
      linQuickConverterView = null;
    }
    if (linTaxCalculatorView != null) {
      linTaxCalculatorView.setOnClickListener(null);
      linTaxCalculatorView = null;
    }
    if (linCurrencyView != null) {
      linCurrencyView.setOnClickListener(null);
      linCurrencyView = null;
    }
    if (linLoanCalculatorView != null) {
      linLoanCalculatorView.setOnClickListener(null);
      linLoanCalculatorView = null;
    }
    if (lin52ChallengeView != null) {
      lin52ChallengeView.setOnClickListener(null);
      lin52ChallengeView = null;
    }
    if (iconFacebookView != null) {
      iconFacebookView.setOnClickListener(null);
      iconFacebookView = null;
    }
    if (iconTwitterView != null) {
      iconTwitterView.setOnClickListener(null);
      iconTwitterView = null;
    }
    if (iconInstagramView != null) {
      iconInstagramView.setOnClickListener(null);
      iconInstagramView = null;
    }
    if (linMenuTournamentView != null) {
      linMenuTournamentView.setOnClickListener(null);
      linMenuTournamentView = null;
    }
    if (linMenuDonateUsView != null) {
      linMenuDonateUsView.setOnClickListener(null);
      linMenuDonateUsView = null;
    }
    if (linPrivacyPolicyView != null) {
      linPrivacyPolicyView.setOnClickListener(null);
      linPrivacyPolicyView = null;
    }
    // The language labels are cleared last, in the same order they were bound.
    if (txtEnglishView != null) {
      txtEnglishView.setOnClickListener(null);
      txtEnglishView = null;
    }
    if (txtFrenchView != null) {
      txtFrenchView.setOnClickListener(null);
      txtFrenchView = null;
    }
    // Last optional view; after this, every view reference this binding held is null.
    if (txtSpanishView != null) {
      txtSpanishView.setOnClickListener(null);
      txtSpanishView = null;
    }
  }
}
