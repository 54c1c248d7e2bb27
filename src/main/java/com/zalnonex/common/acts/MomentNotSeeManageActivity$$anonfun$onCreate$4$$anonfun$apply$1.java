/*
 * Predicate that onCreate$4 hands to its filter call, boxing each result to a Boolean. The test is
 * an exact, case-sensitive substring check.
 */
package com.zalnonex.common.acts;

import com.zalnonex.common.model.circle.MomentNotSeeListResponseModel;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

/**
 * Matches a {@link MomentNotSeeListResponseModel.UserBean} whose {@code nickname} contains
 * the {@code query}.
 */
public final class MomentNotSeeManageActivity$$anonfun$onCreate$4$$anonfun$apply$1 extends AbstractFunction1 implements Serializable {
  public static final long serialVersionUID = 0L;

  /**
   * Only the query is kept; the outer function is not stored.
   */
  public MomentNotSeeManageActivity$$anonfun$onCreate$4$$anonfun$apply$1(MomentNotSeeManageActivity$$anonfun$onCreate$4 $outer, String query) {
	this.query = query;
  }

  public final boolean matchesNickname(MomentNotSeeListResponseModel.UserBean user) {
	// For example, the query "an" matches "Dana" but not "ANDY", because String.contains compares
	// characters exactly.
	return user.nickname.contains(query);
  }

  @Override
  public final Object apply(Object v1) {
	return BoxesRunTime.boxToBoolean(this.matchesNickname((MomentNotSeeListResponseModel.UserBean) v1));
  }

  private final String query;
}
