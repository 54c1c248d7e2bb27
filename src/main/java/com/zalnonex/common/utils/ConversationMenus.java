/*
 * Builds the fixed menu lists for the conversation page's top menu and the wallet page. Each
 * starts as an immutable Scala list of (drawable or mipmap id, string id) pairs. TopMenuMapper or
 * WalletMenuMapper maps each pair into a NormalConvListMenuModel, and the result is returned as a
 * Java List view over the Scala list. One shared instance is made when the class loads.
 */
package com.zalnonex.common.utils;

import com.zalnonex.common.model.conversation.NormalConvListMenuModel;
import com.cydelor.zclient.R;

import java.util.List;

import scala.Predef$;
import scala.Tuple2;
import scala.Tuple2$mcII$sp;
import scala.collection.JavaConverters$;
import scala.collection.Seq;
import scala.collection.immutable.List$;

public final class ConversationMenus {

  /**
   * 会话页面顶部Menu
   */
  public List<NormalConvListMenuModel> getTopMenus() {
    // The five pairs become five models, kept in the order written here.
    return (List) JavaConverters$.MODULE$.seqAsJavaListConverter((Seq) List$.MODULE$.apply(
            Predef$.MODULE$.wrapRefArray(new Tuple2[]{
                    new Tuple2$mcII$sp(R.drawable.ico_top_menu_start_group_chat, R.string.conversation_top_menu_start_group_chat),
                    new Tuple2$mcII$sp(R.drawable.ico_top_menu_add_friend, R.string.conversation_top_menu_add_friend),
                    new Tuple2$mcII$sp(R.drawable.ico_top_menu_scan, R.string.conversation_top_menu_scan),
                    new Tuple2$mcII$sp(R.drawable.ico_top_menu_receipt_code, R.string.conversation_top_menu_receipt_code),
                    new Tuple2$mcII$sp(R.mipmap.icon_menu_secret_house_initiate, R.string.secrethouse_initiate_temp_text)
            }))
            .map(new TopMenuMapper(), List$.MODULE$.canBuildFrom())).asJava();
  }

  /**
   * 钱包页Menu
   */
  public List<NormalConvListMenuModel> getWalletMenus() {
    return (List) JavaConverters$.MODULE$.seqAsJavaListConverter((Seq) List$.MODULE$.apply(
            Predef$.MODULE$.wrapRefArray(new Tuple2[]{
                    new Tuple2$mcII$sp(R.drawable.wallet_pop_add, R.string.personal_wallet_add),
                    new Tuple2$mcII$sp(R.drawable.ico_top_menu_receipt_code, R.string.conversation_top_menu_receipt_code)
            }))
            .map(new WalletMenuMapper(), List$.MODULE$.canBuildFrom())).asJava();
  }

  private ConversationMenus() {
    // The static block below is the only caller, so INSTANCE is set once, when the class
    // initializes.
    INSTANCE = this;
  }

  public static ConversationMenus INSTANCE = null;

  static {
    new ConversationMenus();
  }
}
