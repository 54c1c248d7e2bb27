/*
 * Function that rebuilds the activity's displayed user list from its full list each time it
 * receives a filter string, then tells the adapter to redraw.
 */
package com.zalnonex.common.acts;

import android.text.TextUtils;

import scala.Serializable;
import scala.collection.JavaConversions$;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class MomentNotSeeManageActivity$$anonfun$onCreate$4 extends AbstractFunction1 implements Serializable {
  public static final long serialVersionUID = 0L;

  public MomentNotSeeManageActivity$$anonfun$onCreate$4(MomentNotSeeManageActivity $outer) {
	if ($outer == null) {
	  throw new NullPointerException();
	}
	this.activity = $outer;
  }

  @Override
  public final Object apply(Object v1) {
	filterUsers((String) v1);
	return BoxedUnit.UNIT;
  }

  public final void filterUsers(String query) {

	// The list is cleared first so the result never keeps rows left over from an earlier filter.
	activity.displayedUsers().clear();

	// A null or empty query restores every user, without running the predicate.
	if (TextUtils.isEmpty(query)) {
	  activity.displayedUsers().addAll(activity.allUsers());
	} else {
	  // Otherwise the full list is wrapped as a Scala buffer, filtered with the nickname
	  // predicate, and converted back to a Java list, keeping the original order.
	  activity.displayedUsers().addAll(JavaConversions$.MODULE$.seqAsJavaList(
		  (Seq) JavaConversions$.MODULE$.asScalaBuffer(activity.allUsers()).toSeq().filter(
			  new MomentNotSeeManageActivity$$anonfun$onCreate$4$$anonfun$apply$1(this, query)
		  )
	  ));
	}

	// A full data-set change is signalled because rows may have been added or removed at any
	// position.
	activity.adapter().notifyDataSetChanged();
  }

  private final MomentNotSeeManageActivity activity;
}
