/*
 * Resolves and holds the views of a volume panel whose root is a BackgroundPanel: five rows, each
 * with a Group, an icon and a vertical range seek bar, plus expand and mode-switch cards with
 * their icons and text. The static bind method looks up every required child ID in a fixed order,
 * keeping a running id of the current lookup, and calls the constructor only once all of them
 * succeed. On the first absent ID it throws a NullPointerException naming that resource. Several
 * IDs must exist even though no field keeps their views.
 */
package app.binding;

import app.util.ViewFinder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Group;

import com.evvivio.volumepanel.R;
import com.evvivio.volumepanel.views.BackgroundPanel;
import com.evvivio.volumepanel.views.filter.FilterColorIconView;
import com.evvivio.volumepanel.views.filter.FilterColorTextView;
import com.evvivio.volumepanel.views.seekbar.VerticalRangeSeekBar;

public final class VolumePanelBinding {
  /**
   * Found under card_expand in bind; expandIcon, from iv_expand, belongs to the same expand
   * control.
   */
  public final LinearLayout expandCard;

  public final LinearLayout modeSwitchCard;

  /**
   * Groups, icons and bars share a row number: row 3 is gr_volume_3, iv_volume_3 and sb_volume_3
   * in bind, so code that indexes rows must keep the three sets aligned.
   */
  public final Group volumeGroup1;

  public final Group volumeGroup2;

  public final Group volumeGroup3;

  public final Group volumeGroup4;

  public final Group volumeGroup5;

  /**
   * Found under itv_mode_switch; together with modeSwitchIcon and modeSwitchCard it makes up the
   * mode-switch control.
   */
  public final FilterColorTextView modeSwitchText;

  public final FilterColorIconView expandIcon;

  public final FilterColorIconView modeSwitchIcon;

  public final FilterColorIconView volumeIcon1;

  public final FilterColorIconView volumeIcon2;

  public final FilterColorIconView volumeIcon3;

  public final FilterColorIconView volumeIcon4;

  public final FilterColorIconView volumeIcon5;

  /**
   * Not a child view: bind casts the root view itself to BackgroundPanel, so this is the same
   * object that was passed to bind.
   */
  public final BackgroundPanel panel;

  /**
   * Vertical bars for the five rows; bind resolves them last, so an absent bar is reported only
   * when every earlier check has passed.
   */
  public final VerticalRangeSeekBar volumeBar1;

  public final VerticalRangeSeekBar volumeBar2;

  public final VerticalRangeSeekBar volumeBar3;

  public final VerticalRangeSeekBar volumeBar4;

  public final VerticalRangeSeekBar volumeBar5;

  /**
   * Assigns each argument to the field of the same name without checks; bind calls it only once
   * every lookup has returned non-null, while a direct call can leave fields null.
   */
  public VolumePanelBinding(LinearLayout expandCard,
      LinearLayout modeSwitchCard, Group volumeGroup1,
      Group volumeGroup2, Group volumeGroup3, Group volumeGroup4,
      Group volumeGroup5, FilterColorTextView modeSwitchText,
      FilterColorIconView expandIcon, FilterColorIconView modeSwitchIcon,
      FilterColorIconView volumeIcon1, FilterColorIconView volumeIcon2,
      FilterColorIconView volumeIcon3, FilterColorIconView volumeIcon4,
      FilterColorIconView volumeIcon5, BackgroundPanel panel,
      VerticalRangeSeekBar volumeBar1, VerticalRangeSeekBar volumeBar2,
      VerticalRangeSeekBar volumeBar3, VerticalRangeSeekBar volumeBar4,
      VerticalRangeSeekBar volumeBar5) {
    this.expandCard = expandCard;
    this.modeSwitchCard = modeSwitchCard;
    this.volumeGroup1 = volumeGroup1;
    this.volumeGroup2 = volumeGroup2;
    this.volumeGroup3 = volumeGroup3;
    this.volumeGroup4 = volumeGroup4;
    this.volumeGroup5 = volumeGroup5;
    this.modeSwitchText = modeSwitchText;
    this.expandIcon = expandIcon;
    this.modeSwitchIcon = modeSwitchIcon;
    this.volumeIcon1 = volumeIcon1;
    this.volumeIcon2 = volumeIcon2;
    this.volumeIcon3 = volumeIcon3;
    this.volumeIcon4 = volumeIcon4;
    this.volumeIcon5 = volumeIcon5;
    this.panel = panel;
    this.volumeBar1 = volumeBar1;
    this.volumeBar2 = volumeBar2;
    this.volumeBar3 = volumeBar3;
    this.volumeBar4 = volumeBar4;
    this.volumeBar5 = volumeBar5;
  }

  /**
   * Builds the binding from the panel's root view, which must itself be a BackgroundPanel. Each
   * required ID is looked up with ViewFinder.findChildViewById, and a null result for any of them
   * ends in the exception at the bottom rather than in a binding with null fields.
   */
  public static VolumePanelBinding bind(View rootView) {
    // Holds the ID of the lookup in progress; it is written before every lookup, so whichever way
    // control leaves the block below, it names the view that was absent.
    int id;
    // Labelled block: break missingId jumps straight past it to the throw, and the return deep
    // inside is the only way out that skips the throw.
    missingId: {
      // The seven bv_ IDs are checked for presence only. Each nested if goes on when the view
      // exists; if one is absent its body is skipped, control falls to the end of the block with
      // id still set to it, and the throw follows. Example: with bv_volume_3 absent, id equals
      // R.id.bv_volume_3 and bv_volume_4 is never looked up.
      id = R.id.bv_expand;
      if (ViewFinder.findChildViewById(R.id.bv_expand, rootView) != null) {
        id = R.id.bv_mode_switch;
        if (ViewFinder.findChildViewById(R.id.bv_mode_switch, rootView) != null) {
          id = R.id.bv_volume_1;
          if (ViewFinder.findChildViewById(R.id.bv_volume_1, rootView) != null) {
            id = R.id.bv_volume_2;
            if (ViewFinder.findChildViewById(R.id.bv_volume_2, rootView) != null) {
              id = R.id.bv_volume_3;
              if (ViewFinder.findChildViewById(R.id.bv_volume_3, rootView) != null) {
                id = R.id.bv_volume_4;
                if (ViewFinder.findChildViewById(R.id.bv_volume_4, rootView) != null) {
                  id = R.id.bv_volume_5;
                  if (ViewFinder.findChildViewById(R.id.bv_volume_5, rootView) != null) {
                    id = R.id.card_expand;
                    // A view found under card_expand that is not a LinearLayout raises
                    // ClassCastException here, not the missing-view exception; the same holds for
                    // each later cast.
                    LinearLayout expandCard = (LinearLayout) ViewFinder.findChildViewById(R.id.card_expand, rootView);
                    // From here on the lookups are flat: a null result breaks out of the labelled
                    // block and reaches the same throw as a failed nested if.
                    if (expandCard == null) {
                      break missingId;
                    }

                    id = R.id.card_mode_switch;
                    LinearLayout modeSwitchCard = (LinearLayout) ViewFinder.findChildViewById(R.id.card_mode_switch, rootView);
                    if (modeSwitchCard == null) {
                      break missingId;
                    }

                    // gr_volume_1 to gr_volume_5 are looked up in row order, so if several groups
                    // are absent the lowest-numbered one is reported.
                    id = R.id.gr_volume_1;
                    Group volumeGroup1 = (Group) ViewFinder.findChildViewById(R.id.gr_volume_1, rootView);
                    if (volumeGroup1 == null) {
                      break missingId;
                    }

                    id = R.id.gr_volume_2;
                    Group volumeGroup2 = (Group) ViewFinder.findChildViewById(R.id.gr_volume_2, rootView);
                    if (volumeGroup2 == null) {
                      break missingId;
                    }

                    id = R.id.gr_volume_3;
                    Group volumeGroup3 = (Group) ViewFinder.findChildViewById(R.id.gr_volume_3, rootView);
                    if (volumeGroup3 == null) {
                      break missingId;
                    }

                    id = R.id.gr_volume_4;
                    Group volumeGroup4 = (Group) ViewFinder.findChildViewById(R.id.gr_volume_4, rootView);
                    if (volumeGroup4 == null) {
                      break missingId;
                    }

                    id = R.id.gr_volume_5;
                    Group volumeGroup5 = (Group) ViewFinder.findChildViewById(R.id.gr_volume_5, rootView);
                    if (volumeGroup5 == null) {
                      break missingId;
                    }

                    // Mode-switch text, then the expand and mode-switch icons, are resolved
                    // between the groups and the row icons; this fixed order decides which ID the
                    // message names when several are absent.
                    id = R.id.itv_mode_switch;
                    FilterColorTextView modeSwitchText = (FilterColorTextView) ViewFinder.findChildViewById(R.id.itv_mode_switch, rootView);
                    if (modeSwitchText == null) {
                      break missingId;
                    }

                    id = R.id.iv_expand;
                    FilterColorIconView expandIcon = (FilterColorIconView) ViewFinder.findChildViewById(R.id.iv_expand, rootView);
                    if (expandIcon == null) {
                      break missingId;
                    }

                    id = R.id.iv_mode_switch;
                    FilterColorIconView modeSwitchIcon = (FilterColorIconView) ViewFinder.findChildViewById(R.id.iv_mode_switch, rootView);
                    if (modeSwitchIcon == null) {
                      break missingId;
                    }

                    // Row icons iv_volume_1 to iv_volume_5, one per row, are matched to the groups
                    // and bars by their number.
                    id = R.id.iv_volume_1;
                    FilterColorIconView volumeIcon1 = (FilterColorIconView) ViewFinder.findChildViewById(R.id.iv_volume_1, rootView);
                    if (volumeIcon1 == null) {
                      break missingId;
                    }

                    id = R.id.iv_volume_2;
                    FilterColorIconView volumeIcon2 = (FilterColorIconView) ViewFinder.findChildViewById(R.id.iv_volume_2, rootView);
                    if (volumeIcon2 == null) {
                      break missingId;
                    }

                    id = R.id.iv_volume_3;
                    FilterColorIconView volumeIcon3 = (FilterColorIconView) ViewFinder.findChildViewById(R.id.iv_volume_3, rootView);
                    if (volumeIcon3 == null) {
                      break missingId;
                    }

                    id = R.id.iv_volume_4;
                    FilterColorIconView volumeIcon4 = (FilterColorIconView) ViewFinder.findChildViewById(R.id.iv_volume_4, rootView);
                    if (volumeIcon4 == null) {
                      break missingId;
                    }

                    id = R.id.iv_volume_5;
                    FilterColorIconView volumeIcon5 = (FilterColorIconView) ViewFinder.findChildViewById(R.id.iv_volume_5, rootView);
                    if (volumeIcon5 == null) {
                      break missingId;
                    }

                    // Like the bv_ IDs, ll_volume_1 to ll_volume_5 are presence checks in nested
                    // ifs; an absent one leaves id set to it and falls through to the throw.
                    id = R.id.ll_volume_1;
                    if (ViewFinder.findChildViewById(R.id.ll_volume_1, rootView) != null) {
                      id = R.id.ll_volume_2;
                      if (ViewFinder.findChildViewById(R.id.ll_volume_2, rootView) != null) {
                        id = R.id.ll_volume_3;
                        if (ViewFinder.findChildViewById(R.id.ll_volume_3, rootView) != null) {
                          id = R.id.ll_volume_4;
                          if (ViewFinder.findChildViewById(R.id.ll_volume_4, rootView) != null) {
                            id = R.id.ll_volume_5;
                            if (ViewFinder.findChildViewById(R.id.ll_volume_5, rootView) != null) {
                              // The panel field is the root itself; this cast comes after every
                              // ll_ check, so an absent ll_ view is reported before a wrong root
                              // type would raise ClassCastException.
                              BackgroundPanel panel = (BackgroundPanel) rootView;

                              // The five vertical bars are resolved last; by this point every
                              // other required ID is known to exist.
                              id = R.id.sb_volume_1;
                              VerticalRangeSeekBar volumeBar1 = (VerticalRangeSeekBar) ViewFinder.findChildViewById(R.id.sb_volume_1, rootView);
                              if (volumeBar1 == null) {
                                break missingId;
                              }

                              id = R.id.sb_volume_2;
                              VerticalRangeSeekBar volumeBar2 = (VerticalRangeSeekBar) ViewFinder.findChildViewById(R.id.sb_volume_2, rootView);
                              if (volumeBar2 == null) {
                                break missingId;
                              }

                              id = R.id.sb_volume_3;
                              VerticalRangeSeekBar volumeBar3 = (VerticalRangeSeekBar) ViewFinder.findChildViewById(R.id.sb_volume_3, rootView);
                              if (volumeBar3 == null) {
                                break missingId;
                              }

                              id = R.id.sb_volume_4;
                              VerticalRangeSeekBar volumeBar4 = (VerticalRangeSeekBar) ViewFinder.findChildViewById(R.id.sb_volume_4, rootView);
                              if (volumeBar4 == null) {
                                break missingId;
                              }

                              id = R.id.sb_volume_5;
                              VerticalRangeSeekBar volumeBar5 = (VerticalRangeSeekBar) ViewFinder.findChildViewById(R.id.sb_volume_5, rootView);
                              if (volumeBar5 == null) {
                                break missingId;
                              }

                              // Sole success path: all 21 references are non-null here and are
                              // passed in the constructor's parameter order.
                              return new VolumePanelBinding(expandCard, modeSwitchCard,
                                  volumeGroup1, volumeGroup2, volumeGroup3, volumeGroup4, volumeGroup5,
                                  modeSwitchText, expandIcon, modeSwitchIcon, volumeIcon1, volumeIcon2,
                                  volumeIcon3, volumeIcon4, volumeIcon5, panel, volumeBar1, volumeBar2,
                                  volumeBar3, volumeBar4, volumeBar5);
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // getResourceName gives the full form package:type/entry, for example
    // com.evvivio.volumepanel:id/sb_volume_3. That string makes the message point at the exact
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only after a failed lookup, by break or by a skipped if, and the first absent ID in
    // lookup order is the one named. Example: with both card_mode_switch and sb_volume_2 absent,
    // card_mode_switch is reported, since its lookup comes earlier.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
