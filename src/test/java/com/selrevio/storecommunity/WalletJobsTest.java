/*
 * Robolectric tests that drive the wallet, earnings, bank-card, donation, statement and
 * payment-password screens through an AppUser, which logs in, taps, types and waits. They then
 * check the screens against what StubServer.state() holds for the same account. Each test reaches
 * its screen the way the app routes there, through the private navigation helpers at the bottom
 * (openWallet, openWalletFromMine, openEarnings, openSettings, tapTile), and reads lists by
 * visible text through rowWith, scrollTo, rowsOf and pickRow. Money read back from the server goes
 * through yuan so it can be compared with the text the screens show. The server is started once
 * for the class; the host is closed after each test.
 */
package com.selrevio.storecommunity;

import static com.selrevio.storecommunity.AppUser.assertShowing;
import static com.selrevio.storecommunity.AppUser.dialogTexts;
import static com.selrevio.storecommunity.AppUser.dialogWith;
import static com.selrevio.storecommunity.AppUser.findText;
import static com.selrevio.storecommunity.AppUser.text;
import static com.selrevio.storecommunity.AppUser.texts;
import static com.selrevio.storecommunity.AppUser.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.ui.BankCardActivity;
import com.selrevio.storecommunity.ui.BankCardBindActivity;
import com.selrevio.storecommunity.ui.BountyDetailActivity;
import com.selrevio.storecommunity.ui.BountyListActivity;
import com.selrevio.storecommunity.ui.DonateActivity;
import com.selrevio.storecommunity.ui.DonateAddressActivity;
import com.selrevio.storecommunity.ui.IncomeBalanceDetailActivity;
import com.selrevio.storecommunity.ui.IncomeTransactionsActivity;
import com.selrevio.storecommunity.ui.MyWalletActivity;
import com.selrevio.storecommunity.ui.PaymentCodeManagerActivity;
import com.selrevio.storecommunity.ui.PaymentCodeModifyActivity;
import com.selrevio.storecommunity.ui.PaymentCodeReSetActivity;
import com.selrevio.storecommunity.ui.PaymentsBalanceActivity;
import com.selrevio.storecommunity.ui.PersonSettingActivity;
import com.selrevio.storecommunity.ui.PresentRecordActivity;
import com.selrevio.storecommunity.ui.RealNameActivity;
import com.selrevio.storecommunity.ui.ResidualIncomeActivity;
import com.selrevio.storecommunity.ui.SelfGoodsIncomeActivity;
import com.selrevio.storecommunity.ui.SlideActivity;
import com.selrevio.storecommunity.ui.StoreEntryActivity;
import com.selrevio.storecommunity.ui.TransferActivity;
import com.selrevio.storecommunity.ui.UleCardActivity;
import com.selrevio.storecommunity.ui.UleMoneyActivity;
import com.selrevio.storecommunity.ui.WithdrawActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import stubs.server.StubServer;
import stubs.server.Wallets;

/**
 * Jobs 71–87 (wallet, bank cards, payment password): logged in from the launcher, the user reaches
 * the wallet screens as the app routes to them, and the server stand-in keeps each user's wallet.
 * Seeded users: 13800000001 (verified, two cards, pay password set), 13800000011 (not verified, no
 * card, may donate), 13800000012 (nothing in the wallet, may donate).
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /**
     * Login phones of the seeded accounts; every logIn call pairs each one with its own fixed
     * password, and wallet(phone) uses the same phone to find that account's server-side wallet.
     */
    private static final String RICH = "13800000001";
    private static final String NEW = "13800000011";
    private static final String EMPTY = "13800000012";
    /** 13800000001's second card as the card lists show it */
    private static final String SECOND_CARD = "6217   ****   ****   ***4   321";
    /**
     * Static counter that openWallet bumps on every call, so no two pushes it builds in one run
     * share an id.
     */
    private static int pushes;

    /**
     * JUnit makes a new test instance per test method, so each test gets its own AppUser and the
     * AppHost that user drives.
     */
    private final AppUser user = new AppUser();
    private final AppHost host = user.host;

    @BeforeClass
    public static void startServer() {
        // Runs once before any test logs in; every test reads and checks the state this server
        // keeps.
        StubServer.start();
    }

    @After
    public void closeApp() {
        // Closes the app after each test so the next test starts with none of this test's screens
        // still open.
        host.close();
    }

    /** Job 71: the 我的 tab's wallet card opens the wallet: the configured tiles with the user's figures, the coupons the user can use. */
    @Test
    public void walletShowsTilesWithFigures() {
        Activity wallet = openWalletFromMine(user.logIn(RICH, "abc12345"));
        Wallets.Wallet w = wallet(RICH);
        RecyclerView tiles = wallet.findViewById(R.id.rv_common_recycler_view);
        // Expected headline total: commission balance plus self-goods balance plus reward balance
        // plus the 115.50 mall-card balance that mallCards also reads on its screen.
        BigDecimal total = w.balance(Wallets.COMMISSION).add(w.balance(Wallets.SELF_GOODS)).add(w.rewardBalance())
                .add(new BigDecimal("115.50"));
        // Waiting for the total first shows the wallet's figures have arrived before the single
        // tiles are read; 10000 is the wait limit passed here and throughout.
        assertTrue(user.waitUntil(() -> texts(tiles).contains(yuan(total)), 10000));
        assertEquals(yuan(w.balance(Wallets.COMMISSION)), figure(tiles, "分享收益"));
        assertEquals(yuan(w.balance(Wallets.SELF_GOODS)), figure(tiles, "乐店收入"));
        assertEquals(yuan(w.rewardBalance()), figure(tiles, "奖励金"));
        assertEquals("115.50", figure(tiles, "邮乐卡"));
        // The bank-card tile shows a count, not money, so it is compared with the number of cards
        // the server holds as plain text.
        assertEquals(String.valueOf(w.cards().size()), figure(tiles, "银行卡"));
        assertEquals(String.valueOf(StubServer.state().campaigns().coupons(StubServer.state().account(RICH).usrOnlyid(), "1").size()), figure(tiles, "优惠券"));
        // the real-name answer can come before the tiles, which then drop it; coming back to the wallet asks again
        boolean verified = "已验证".equals(figure(tiles, "实名认证"));
        // At most five leave-and-return rounds, each waiting up to 3000 for the badge; the loop
        // stops as soon as 已验证 shows.
        for (int i = 0; i < 5 && !verified; i++) {
            host.leave();
            host.comeBack();
            verified = user.waitUntil(() -> "已验证".equals(figure(tiles, "实名认证")), 3000);
        }
        assertTrue(verified);
    }

    /** Job 72: the 小店 tab's income tile opens the earnings: balance and pending commission. */
    @Test
    public void earningsFromStoreTab() {
        Activity earnings = openEarnings(user.logIn(RICH, "abc12345"));
        Wallets.Wallet w = wallet(RICH);
        // The earnings screen fills in after the server answers, so the balance is awaited before
        // the pending commission next to it is read straight away.
        assertTrue(user.waitUntil(() -> yuan(w.balance(Wallets.COMMISSION)).equals(text(earnings, R.id.tv_available_income)), 10000));
        assertEquals(yuan(w.unIssuedCommission()), text(earnings, R.id.tv_income_income_transaction));
    }

    /**
     * Job 73: withdraw to the bound card: 0 and amounts above the balance are refused with the
     * screen's messages; a confirmed amount lowers the balance and heads the withdrawal records.
     */
    @Test
    public void withdrawToBoundCard() {
        Activity earnings = openEarnings(user.logIn(RICH, "abc12345"));
        user.click(earnings, R.id.tv_withdraw_cash);
        Activity withdraw = user.arrive(WithdrawActivity.class, 10000);
        Wallets.Wallet w = wallet(RICH);
        BigDecimal before = w.balance(Wallets.COMMISSION);
        // tv_can_withdraw shows the balance's plain BigDecimal text rather than the yuan format
        // used elsewhere, so the comparison uses toPlainString.
        assertTrue(user.waitUntil(() -> before.toPlainString().equals(text(withdraw, R.id.tv_can_withdraw)), 10000));
        // The bound card shows in spaced groups; spaces are stripped before checking its leading
        // digits.
        assertTrue(text(withdraw, R.id.tv_withdraw_postcard).replace(" ", "").startsWith("6217"));

        type(withdraw, R.id.et_want_withdraw_money, "0");
        // Zero is refused only when the apply button is pressed, and the refusal comes back as a
        // toast.
        assertEquals("提现金额必须大于0", user.toastAfterClick(withdraw, R.id.tv_confirm_apply));
        type(withdraw, R.id.et_want_withdraw_money, before.add(BigDecimal.ONE).toPlainString());
        // Going over the balance is refused while typing, with no click, so the toast is read
        // directly and the apply button is checked as disabled.
        assertEquals("申请提现金额已超限", latestToast());
        assertFalse(withdraw.findViewById(R.id.tv_confirm_apply).isEnabled());

        type(withdraw, R.id.et_want_withdraw_money, "50");
        user.click(withdraw, R.id.tv_confirm_apply);
        Dialog confirm = dialogWith(R.id.tv_confirm_withdraw_money);
        // The confirm dialog repeats the typed 50 with two decimals before anything is sent.
        assertEquals("50.00", ((TextView) confirm.findViewById(R.id.tv_confirm_withdraw_money)).getText().toString());
        user.click(confirm, R.id.tv_pop_confirm_ok);
        assertTrue(user.waitUntil(() -> texts(withdraw).contains("提现申请已提交"), 10000));
        // BigDecimal.equals also compares scale, so the server's new balance must keep the old
        // balance's scale: for example 200.00 minus 50 must read 200.00 − 50 = 150.00, not 150.
        assertEquals(before.subtract(new BigDecimal("50")), w.balance(Wallets.COMMISSION));

        user.clickText(withdraw, "查看提现记录");
        Activity records = user.arrive(PresentRecordActivity.class, 10000);
        // Row 0 is the newest withdrawal, so the request just made must head the list, still in
        // review.
        List<String> first = rowsOf(records.findViewById(R.id.rv_common_recycler_view)).get(0);
        assertTrue(first.toString(), first.contains("50.00") && first.contains("审核中"));
    }

    /**
     * Job 74: the withdraw button's real-name gate leads to the verification: an SMS code to the
     * phone, a wrong name or code refused; once verified, the new card is bound and withdrawing opens.
     */
    @Test
    public void realNameFromWithdrawGate() {
        Activity earnings = openEarnings(user.logIn(NEW, "qdd11111"));
        user.click(earnings, R.id.tv_withdraw_cash);
        Dialog gate = user.waitForDialog(null, 10000);
        assertTrue(dialogTexts().contains("请先进行实名认证您的身份"));
        user.click(gate, R.id.tv_pop_confirm_ok);
        Activity realName = user.arrive(RealNameActivity.class, 10000);
        assertTrue(user.waitUntil(() -> texts(realName).contains("为什么要实名认证"), 10000));
        // The phone field comes filled with the logged-in account's phone.
        assertEquals(NEW, text(realName, R.id.et_real_name_phone));

        type(realName, R.id.et_edit_user_name, "钱少少");
        type(realName, R.id.et_edit_id_card, "320106199208152345");
        type(realName, R.id.et_edit_bank_card, "6217996000011112222");
        // A name that differs from the registered one is refused when the code is requested,
        // before any SMS goes out.
        assertEquals("姓名与注册时的姓名不一致", user.toastAfterClick(realName, R.id.tv_get_verification_code));
        type(realName, R.id.et_edit_user_name, "钱多多");
        // smsCodeAfterClick gives back the code the server sent to this phone, so the test can
        // type both a wrong and a right code.
        String code = user.smsCodeAfterClick(realName, R.id.tv_get_verification_code, NEW);
        type(realName, R.id.et_real_name_code, wrong(code));
        assertEquals("验证码错误", user.toastAfterClick(realName, R.id.btn_real_name));
        // After the refused code, no real-name record exists on the server yet.
        assertNull(wallet(NEW).realName());

        // A fresh code is requested for the successful try instead of reusing the first one.
        code = user.smsCodeAfterClick(realName, R.id.tv_get_verification_code, NEW);
        type(realName, R.id.et_real_name_code, code);
        user.click(realName, R.id.btn_real_name);
        assertTrue(user.waitUntil(() -> dialogWith(R.id.tv_real_name_success) != null, 10000));
        Dialog done = dialogWith(R.id.tv_real_name_success);
        assertEquals("继续提现", ((TextView) done.findViewById(R.id.tv_real_name_success)).getText().toString());
        assertEquals("钱多多", wallet(NEW).realName().get("usrName").getAsString());
        // The card typed during verification is bound as the account's first card.
        assertEquals("6217996000011112222", wallet(NEW).cards().get(0).get("cardNo").getAsString());
        user.click(done, R.id.tv_real_name_success);

        // Tapping 继续提现 returns to the earnings screen, where withdrawing is now allowed.
        assertShowing(ResidualIncomeActivity.class, host.runUntil(ResidualIncomeActivity.class, 10000));
        user.click(host.top(), R.id.tv_withdraw_cash);
        Activity withdraw = user.arrive(WithdrawActivity.class, 10000);
        // The withdraw screen now offers the newly bound card, ending in 2222.
        assertTrue(user.waitUntil(() -> text(withdraw, R.id.tv_withdraw_postcard).replace(" ", "").endsWith("2222"), 10000));
    }

    /** Job 75: the wallet's card tile lists the cards; the withdraw screen picks one; edit mode unbinds one. */
    @Test
    public void listPickAndUnbindCards() {
        // home is kept because openEarnings needs the launcher screen again after the wallet is
        // left.
        Activity home = user.logIn(RICH, "abc12345");
        Activity wallet = openWallet();
        Activity cards = tapTile(wallet, "银行卡", BankCardActivity.class);
        RecyclerView list = cards.findViewById(R.id.rv_common_recycler_view);
        // Card count read from the server, so the list must lay out one row per bound card.
        int count = wallet(RICH).cards().size();
        assertTrue(user.waitUntil(() -> list.getChildCount() == count, 10000));
        assertNotNull(rowWith(list, SECOND_CARD));
        // Two backs, from the cards and then from the wallet, lead back to the launcher screen.
        AppUser.back(cards);
        AppUser.back(user.arrive(MyWalletActivity.class, 10000));
        assertShowing(SlideActivity.class, host.runUntil(SlideActivity.class, 10000));

        // pick: the withdraw screen's card row opens the list, a tap brings the card back
        Activity earnings = openEarnings(home);
        user.click(earnings, R.id.tv_withdraw_cash);
        Activity withdraw = user.arrive(WithdrawActivity.class, 10000);
        user.click(withdraw, R.id.ll_withdraw_post_bank);
        Activity picker = user.arrive(BankCardActivity.class, 10000);
        // In picking mode, tapping a card closes the list and hands that card back to the withdraw
        // screen.
        user.clickText(picker.findViewById(R.id.rv_common_recycler_view), SECOND_CARD);
        assertShowing(WithdrawActivity.class, host.runUntil(WithdrawActivity.class, 10000));
        assertEquals(SECOND_CARD, text(withdraw, R.id.tv_withdraw_postcard));

        // unbind: edit, the card's unbind button, confirm
        user.click(withdraw, R.id.ll_withdraw_post_bank);
        picker = user.arrive(BankCardActivity.class, 10000);
        user.clickText(picker, "编辑");
        RecyclerView editList = picker.findViewById(R.id.rv_common_recycler_view);
        // The unbind button exists only in the rows of edit mode, so it is found inside the second
        // card's row.
        user.click(rowWith(editList, SECOND_CARD).findViewById(R.id.tv_item_unbound_card));
        assertTrue(dialogTexts().contains("您确认解除绑定该银行卡吗"));
        // The confirm button is found by its text inside the dialog's decor view.
        user.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认解除绑定");
        assertTrue(user.waitUntil(() -> wallet(RICH).cards().size() == count - 1, 10000));
        // The list is redrawn after the server removes the card, so the row's absence is awaited
        // too.
        assertTrue(user.waitUntil(() -> rowWith(editList, SECOND_CARD) == null, 3000));
    }

    /** Job 76: binding a card in two steps: the rule box enables the button, a wrong SMS code is refused. */
    @Test
    public void bindCardWithSmsCode() {
        user.logIn(RICH, "abc12345");
        Activity wallet = openWallet();
        Activity cards = tapTile(wallet, "银行卡", BankCardActivity.class);
        user.clickText(cards.findViewById(R.id.rv_common_recycler_view), "绑定新卡");
        Activity bind = user.arrive(BankCardBindActivity.class, 10000);
        type(bind, R.id.et_bank_card_no, "6217996000055556666");
        type(bind, R.id.et_bank_card_user_name, "王小店");
        user.click(bind, R.id.tv_bind_bank_card_next);
        // The second step shows the typed 19-digit number masked: its first 3 and last 5 digits
        // stay, with 11 stars between (3 + 11 + 5 = 19).
        assertEquals("621***********56666", text(bind, R.id.tv_bank_card_no));

        type(bind, R.id.et_user_id_no, "110105199003071239");
        // The bank phone is the account's own phone, so smsCodeAfterClick can read the code sent
        // to it.
        type(bind, R.id.et_bank_card_phone, RICH);
        String code = user.smsCodeAfterClick(bind, R.id.tv_send_code, RICH);
        type(bind, R.id.et_bank_card_code, wrong(code));
        // With a code typed but the rule box unticked, the bind button stays disabled; ticking the
        // box enables it.
        assertFalse(bind.findViewById(R.id.tv_bind_bank_card).isEnabled());
        user.click(bind, R.id.cb_bind_post_card_rule_rule);
        assertTrue(bind.findViewById(R.id.tv_bind_bank_card).isEnabled());
        assertEquals("验证码错误", user.toastAfterClick(bind, R.id.tv_bind_bank_card));

        code = user.smsCodeAfterClick(bind, R.id.tv_send_code, RICH);
        type(bind, R.id.et_bank_card_code, code);
        user.click(bind, R.id.tv_bind_bank_card);
        assertShowing(BankCardActivity.class, host.runUntil(BankCardActivity.class, 10000));
        // The bind screen returns to the card list opened earlier, so its RecyclerView is looked
        // up again on that same activity.
        RecyclerView list = cards.findViewById(R.id.rv_common_recycler_view);
        // The new card shows in the list in the same masked, grouped form as SECOND_CARD.
        assertTrue(user.waitUntil(() -> rowWith(list, "6217   ****   ****   ***6   666") != null, 10000));
        assertTrue(wallet(RICH).cards().stream().anyMatch(c -> c.get("cardNo").getAsString().equals("6217996000055556666")));
    }

    /** Job 77: the withdrawal records from the earnings: totals paid and in review, newest first. */
    @Test
    public void withdrawalRecords() {
        Activity earnings = openEarnings(user.logIn(RICH, "abc12345"));
        user.click(earnings, R.id.ll_present_record);
        Activity records = user.arrive(PresentRecordActivity.class, 10000);
        List<JsonObject> seen = wallet(RICH).withdrawals(Wallets.COMMISSION);
        List<List<String>> rows = rowsOf(records.findViewById(R.id.rv_common_recycler_view));
        // The list shows one row per commission withdrawal the server holds.
        assertEquals(seen.size(), rows.size());
        // Newest first means the last row is the oldest record, which has already been paid out.
        assertTrue(rows.get(rows.size() - 1).toString(), rows.get(rows.size() - 1).contains("已到账"));
        // tv_success holds the total already paid out.
        assertEquals("100.00", text(records, R.id.tv_success));
        assertTrue(user.waitUntil(() -> texts(records).contains("提现申请提交后1-3个工作日到账\n到账前可在提现记录中查看进度"), 10000));
    }

    /** Job 78: the statement's three tabs, today by default, a wider date range, and an item's detail. */
    @Test
    public void statementByTabAndDate() {
        Activity earnings = openEarnings(user.logIn(RICH, "abc12345"));
        user.click(earnings, R.id.ll_payments_balance);
        Activity statement = user.arrive(PaymentsBalanceActivity.class, 10000);
        // The income tab is the page shown by default.
        View income = shownPage(statement);
        RecyclerView list = income.findViewById(R.id.rv_common_recycler_view);
        // The default range is today: today's +43.70 shows, while the older +1200.00 does not.
        assertTrue(user.waitUntil(() -> findText(list, "+43.70") != null, 10000));
        assertNull(findText(list, "+1200.00"));

        user.click(income.findViewById(R.id.ll_start_time));
        // The start-time field opens a DatePickerDialog, which is the latest dialog shown.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Start date thirty days back from now; the field must then show it in yyyy-MM-dd form.
        Calendar monthAgo = Calendar.getInstance();
        monthAgo.add(Calendar.DAY_OF_MONTH, -30);
        picker.updateDate(monthAgo.get(Calendar.YEAR), monthAgo.get(Calendar.MONTH), monthAgo.get(Calendar.DAY_OF_MONTH));
        user.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(monthAgo.getTime()),
                text(statement, R.id.tv_start_time));
        user.click(income.findViewById(R.id.tv_search));
        // The search reloads the tab with the wider range, giving three income items.
        assertTrue(user.waitUntil(() -> list.getAdapter().getItemCount() == 3, 10000));
        // The older item may sit below the visible rows, so the list is scrolled until it shows.
        assertNotNull(scrollTo(list, "+1200.00"));
        assertNotNull(findText(list, "+56.80"));
        // These two amounts are not among the income tab's items for this range.
        assertNull(findText(list, "+88.00"));
        assertNull(findText(list, "-100.00"));

        user.clickText(list, "+1200.00");
        Activity detail = user.arrive(IncomeBalanceDetailActivity.class, 10000);
        assertTrue(texts(detail).toString(), texts(detail).contains("订单1907001200的佣金"));
    }

    /** Job 79: trading commissions: the pending total and one row per order. */
    @Test
    public void tradingCommissions() {
        Activity earnings = openEarnings(user.logIn(RICH, "abc12345"));
        user.click(earnings, R.id.ll_income_transaction);
        Activity trading = user.arrive(IncomeTransactionsActivity.class, 10000);
        // The count text confirms the trading list has loaded before its total and rows are read.
        assertTrue(user.waitUntil(() -> texts(trading).contains("共2笔"), 10000));
        assertEquals("36.80", text(trading, R.id.tv_money));
        List<List<String>> rows = rowsOf(trading.findViewById(R.id.rv_common_recycler_view));
        // Row 0 must be the order 1908000240 with its +24.00 commission.
        assertTrue(rows.toString(), rows.get(0).contains("订单号：1908000240") && rows.get(0).contains("+24.00"));
        user.click(trading, R.id.tv_multiple_commission);
        // The multiple-commission label opens a dialog that explains it.
        assertTrue(dialogTexts().contains("活动期间的多倍佣金随订单一起发放"));
    }

    /** Job 80: the wallet's self-goods tile: the goods balance, the configured hint, its statement, and withdrawing it. */
    @Test
    public void selfGoodsIncome() {
        user.logIn(RICH, "abc12345");
        Activity wallet = openWallet();
        Activity income = tapTile(wallet, "乐店收入", SelfGoodsIncomeActivity.class);
        // Read without waiting: the tile's screen shows the server's self-goods balance as soon as
        // it opens.
        assertEquals(yuan(wallet(RICH).balance(Wallets.SELF_GOODS)), text(income, R.id.tv_available_income));
        assertTrue(user.waitUntil(() -> texts(income).contains("自有商品的货款在订单完成7天后入账"), 10000));
        RecyclerView all = shownPage(income).findViewById(R.id.rv_common_recycler_view);
        // The default tab shows one row per self-goods transaction the server holds.
        assertTrue(user.waitUntil(() -> all.getChildCount() == wallet(RICH).transactions(Wallets.SELF_GOODS).size(), 10000));

        user.click(income, R.id.tv_withdraw_cash);
        Activity withdraw = user.arrive(WithdrawActivity.class, 10000);
        // Opened from the self-goods screen, the withdraw screen offers the self-goods balance
        // rather than the commission balance.
        assertTrue(user.waitUntil(() -> wallet(RICH).balance(Wallets.SELF_GOODS).toPlainString()
                .equals(text(withdraw, R.id.tv_can_withdraw)), 10000));
        // It also swaps in the self-goods withdrawal explanation as its title.
        assertEquals("货款提现说明", text(withdraw, R.id.tv_desc_title));
    }

    /** Job 81: donating picks an area and lowers the balance; with nothing to give the button refuses. */
    @Test
    public void donateToArea() {
        Activity earnings = openEarnings(user.logIn(NEW, "qdd11111"));
        BigDecimal before = wallet(NEW).balance(Wallets.COMMISSION);
        user.click(earnings, R.id.tv_donation_cash);
        Activity donate = user.arrive(DonateActivity.class, 10000);
        // The donation limit is the whole commission balance, in the yuan format.
        assertEquals("最多可捐赠收益:¥" + yuan(before), text(donate, R.id.tv_donate_limit));
        user.click(donate, R.id.tv_address);
        Activity areas = user.arrive(DonateAddressActivity.class, 10000);
        pickRow(areas.findViewById(R.id.lv_address), "海淀区");
        user.click(areas, R.id.tv_confirm);
        // Confirming an area returns to the donate screen with that area filled in.
        assertShowing(DonateActivity.class, host.runUntil(DonateActivity.class, 10000));
        assertEquals("海淀区", text(donate, R.id.tv_address));
        type(donate, R.id.et_donate, "10");
        user.click(donate, R.id.tv_donate);
        // The latest toast is noted before confirming, so awaitToast waits for a newer one and not
        // an earlier message.
        Toast shown = ShadowToast.getLatestToast();
        user.click(dialogWith(R.id.tv_confirm), R.id.tv_confirm);
        assertEquals("捐赠成功", user.awaitToast(shown));
        // The server's balance drops by exactly the 10 donated, with the scale kept as in the
        // withdraw test.
        assertEquals(before.subtract(BigDecimal.TEN), wallet(NEW).balance(Wallets.COMMISSION));
    }

    /** Job 81, its rule: with a zero balance the donate button is refused on the earnings screen. */
    @Test
    public void donateRefusedWithZeroBalance() {
        Activity earnings = openEarnings(user.logIn(EMPTY, "slq22222"));
        // The zero balance is awaited first, so the click is judged against the loaded figure.
        assertTrue(user.waitUntil(() -> "0.00".equals(text(earnings, R.id.tv_available_income)), 10000));
        assertEquals("当前金额不支持捐赠", user.toastAfterClick(earnings, R.id.tv_donation_cash));
        // After the refusal the earnings screen is still on top.
        assertShowing(ResidualIncomeActivity.class, host.top());
    }

    /** Job 82: the wallet's mall-card tile lists the cards with their balances. */
    @Test
    public void mallCards() {
        user.logIn(RICH, "abc12345");
        Activity wallet = openWallet();
        Activity cards = tapTile(wallet, "邮乐卡", UleCardActivity.class);
        assertEquals("115.50", text(cards, R.id.tv_balance));
        List<List<String>> rows = rowsOf(cards.findViewById(R.id.rv_common_recycler_view));
        // Two mall cards; the first row shows the first card's balance together with 100.00.
        assertEquals(2, rows.size());
        assertTrue(rows.toString(), rows.get(0).contains("65.50") && rows.get(0).contains("100.00"));
    }

    /** Job 83: the wallet's coin tile (class-name routing) shows the coins and the configured tips. */
    @Test
    public void coins() {
        user.logIn(RICH, "abc12345");
        Activity wallet = openWallet();
        Activity coins = tapTile(wallet, "邮金币", UleMoneyActivity.class);
        // Waiting on the coin total ensures the screen has loaded before last month's figure and
        // the tips are read.
        assertTrue(user.waitUntil(() -> "168.00".equals(text(coins, R.id.tv_my_reward)), 10000));
        assertEquals("12.00", text(coins, R.id.tv_last_reward));
        assertEquals("邮金币按村站的经营情况每月发放，可在村站兑换礼品", text(coins, R.id.tv_tips));
    }

    /** Job 84: the wallet's reward tile (class-name routing): totals, the income tab and an item's detail. */
    @Test
    public void rewards() {
        user.logIn(RICH, "abc12345");
        Activity wallet = openWallet();
        Activity rewards = tapTile(wallet, "奖励金", BountyListActivity.class);
        // The reward screen fills in from the server; the first figure is awaited before the
        // others are read.
        assertTrue(user.waitUntil(() -> "50.00".equals(text(rewards, R.id.tv_bounty_amount)), 10000));
        assertEquals("20.00", text(rewards, R.id.tv_available_income_amount));
        assertEquals("20.00", text(rewards, R.id.tv_later_income_title_amount));
        RecyclerView list = rewards.findViewById(R.id.rv_common_recycler_view);
        // Three items with no tab picked, then one on the rl_out tab and two on the rl_in tab.
        assertTrue(user.waitUntil(() -> list.getAdapter().getItemCount() == 3, 10000));
        user.click(rewards, R.id.rl_out);
        assertTrue(user.waitUntil(() -> list.getAdapter().getItemCount() == 1, 10000));
        user.click(rewards, R.id.rl_in);
        assertTrue(user.waitUntil(() -> list.getAdapter().getItemCount() == 2, 10000));
        user.clickText(list, "邀请开店奖励");
        Activity detail = user.arrive(BountyDetailActivity.class, 10000);
        assertTrue(texts(detail).toString(), texts(detail).contains("待入账：活动结束后7天内入账"));
    }

    /** Jobs 85 and 102: the settings' payment-password entry opens the menu when one is set, else tells where to set it. */
    @Test
    public void payPasswordMenuFromSettings() {
        user.logIn(EMPTY, "slq22222");
        Activity settings = openSettings();
        user.click(settings, R.id.ll_pwd_pay_security);
        // An account with no payment password gets a dialog instead of the menu.
        assertTrue(user.waitUntil(() -> dialogTexts().contains("当前账户没有设置支付密码，请前往shop.example设置支付密码"), 10000));
        user.click(ShadowDialog.getLatestDialog(), R.id.tv_confirm_code);
        // Confirming that dialog leaves the user on the settings screen.
        assertShowing(PersonSettingActivity.class, host.top());

        // Logging out goes back to the store entry screen, where the second account logs in.
        user.click(settings, R.id.tv_out);
        user.passwordLogin(user.openLoginFrom(user.arrive(StoreEntryActivity.class, 10000)), RICH, "abc12345");
        user.arrive(SlideActivity.class, 15000);
        // A pop-up can cover the launcher after login, so it is closed before opening the
        // settings.
        user.closePopUp();
        user.click(openSettings(), R.id.ll_pwd_pay_security);
        Activity menu = user.arrive(PaymentCodeManagerActivity.class, 10000);
        assertTrue(texts(menu).containsAll(List.of("修改支付密码", "找回支付密码")));
    }

    /** Job 86: changing the payment password with an SMS code and the old password; a wrong old one is refused. */
    @Test
    public void changePayPassword() {
        user.logIn(RICH, "abc12345");
        user.click(openSettings(), R.id.ll_pwd_pay_security);
        Activity menu = user.arrive(PaymentCodeManagerActivity.class, 10000);
        user.click(menu, R.id.ll_modify_pay_password);
        Activity modify = user.arrive(PaymentCodeModifyActivity.class, 10000);
        assertEquals("138****0001", text(modify, R.id.tv_phone));
        // The current payment password is read from the server rather than written into the test.
        String old = wallet(RICH).payPassword();
        String code = user.smsCodeAfterClick(modify, R.id.tv_get_verification_code, RICH);
        type(modify, R.id.et_verification_code, code);
        type(modify, R.id.et_old_password, "wrong999");
        type(modify, R.id.et_new_user_pwd, "pay86new");
        type(modify, R.id.et_confirm_new_pwd, "pay86new");
        assertEquals("原支付密码错误", submitPayPassword(modify));
        // A refused change leaves the server's payment password as it was.
        assertEquals(old, wallet(RICH).payPassword());

        type(modify, R.id.et_old_password, old);
        assertEquals("支付密码修改成功", submitPayPassword(modify));
        assertEquals("pay86new", wallet(RICH).payPassword());
    }

    /** Job 87: resetting the payment password: the menu sends the code, the new password is what the server holds; an unequal confirm is not sent. */
    @Test
    public void resetPayPassword() {
        user.logIn(RICH, "abc12345");
        user.click(openSettings(), R.id.ll_pwd_pay_security);
        Activity menu = user.arrive(PaymentCodeManagerActivity.class, 10000);
        user.click(menu, R.id.ll_find_pay_password);
        // Choosing to recover the password first shows a dialog that names the account's phone.
        assertTrue(dialogTexts().contains(RICH));
        // The number of SMS codes sent is noted so the test can prove that confirming the dialog
        // sent a new one.
        int sent = StubServer.state().smsCodes().size();
        user.click(ShadowDialog.getLatestDialog(), R.id.tv_confirm_code);
        Activity reset = user.arrive(PaymentCodeReSetActivity.class, 10000);
        assertTrue(StubServer.state().smsCodes().size() > sent);
        // The code is taken from the server's last code for this phone.
        type(reset, R.id.et_verification_code, StubServer.state().lastSmsCode(RICH));
        type(reset, R.id.et_new_user_pwd, "reset87pw");
        String old = wallet(RICH).payPassword();
        type(reset, R.id.et_confirm_new_pwd, "reset87px");
        user.click(reset, R.id.tv_confirm_submit);
        // Two seconds for any request to finish, then the server's password must still be the old
        // one, because an unequal confirm is not sent.
        host.run(2000);
        assertEquals(old, wallet(RICH).payPassword());
        type(reset, R.id.et_confirm_new_pwd, "reset87pw");
        assertEquals("支付密码重置成功", user.toastAfterClick(reset, R.id.tv_confirm_submit));
        assertEquals("reset87pw", wallet(RICH).payPassword());
    }

    // ---- the user's steps ----

    private static Wallets.Wallet wallet(String phone) {
        // Wallets are kept per account id, so the phone is first turned into the account's
        // usrOnlyid.
        return StubServer.state().wallets().wallet(StubServer.state().account(phone).usrOnlyid());
    }

    /** The wallet has no in-tree caller: the app routes to it by its alias MW, here from a push. */
    private Activity openWallet() {
        // The push id joins the counter with System.nanoTime, so repeated opens within one test or
        // across tests never share an id.
        host.start(TransferActivity.class, StartJobsTest.push("wallet-" + (++pushes) + "-" + System.nanoTime(), "MW"));
        return user.arrive(MyWalletActivity.class, 10000);
    }

    /** The 我的 tab's wallet card. */
    private Activity openWalletFromMine(Activity home) {
        user.clickTab(home, "我的");
        // The 我的 tab's list lives in the fragment shown by the launcher.
        RecyclerView menu = AppUser.shownFragment(home).getView().findViewById(R.id.rv_common_recycler_view);
        // The menu fills in after loading, so the wallet row is awaited before its ll_content area
        // is tapped.
        assertTrue(user.waitUntil(() -> rowWith(menu, "我的钱包") != null, 8000));
        user.click(rowWith(menu, "我的钱包").findViewById(R.id.ll_content));
        return user.arrive(MyWalletActivity.class, 10000);
    }

    /** The 小店 tab's income tile, in the header of the tab's list. */
    private Activity openEarnings(Activity home) {
        user.clickTab(home, "小店");
        View page = AppUser.shownFragment(home).getView();
        // the tile as the header lays it out: the user sees it, then taps it
        assertTrue(user.waitUntil(() -> page.findViewById(R.id.ll_home_store_available_income) != null
                && page.findViewById(R.id.ll_home_store_available_income).getHeight() > 0, 10000));
        // The tile is tapped by its label text once it has a laid-out height.
        user.clickText(page, "可用收益");
        return user.arrive(ResidualIncomeActivity.class, 10000);
    }

    private Activity openSettings() {
        // Starts from whichever screen is on top, expected to be the launcher with its tabs, then
        // taps 我的 and 设置 by their text.
        Activity home = host.top();
        user.clickText(home, "我的");
        user.clickText(home, "设置");
        return user.arrive(PersonSettingActivity.class, 10000);
    }

    /** Submits the payment-password form and confirms the dialog; the toast the server's answer brings. */
    private String submitPayPassword(Activity modify) {
        user.click(modify, R.id.tv_confirm_submit);
        // The confirm dialog must have appeared; its button sends the form.
        Dialog confirm = dialogWith(R.id.tv_confirm_up_pwd);
        assertNotNull(confirm);
        // The toast shown before sending is noted, so awaitToast returns only the toast that the
        // server's answer brings.
        Toast before = ShadowToast.getLatestToast();
        user.click(confirm, R.id.tv_confirm_up_pwd);
        return user.awaitToast(before);
    }

    /** Taps a wallet tile, scrolling down to it. */
    private Activity tapTile(Activity wallet, String title, Class<? extends Activity> next) {
        RecyclerView tiles = wallet.findViewById(R.id.rv_common_recycler_view);
        // The tile may sit below the visible rows; scrollTo returns its row, and the title is
        // tapped inside that row.
        user.clickText(scrollTo(tiles, title), title);
        return user.arrive(next, 10000);
    }

    /** Scrolls the list down until a row shows the text (as far as the list goes); that row. */
    private View scrollTo(RecyclerView list, String text) {
        // At most ten scrolls of half the list's height each, and at least one pixel even before
        // the list has a height; each waits 200 for the new rows to be laid out.
        for (int i = 0; i < 10 && rowWith(list, text) == null; i++) {
            list.scrollBy(0, Math.max(1, list.getHeight() / 2));
            host.run(200);
        }
        // Null when the text never shows within those ten scrolls.
        return rowWith(list, text);
    }

    /** Taps the row of a ListView that shows the text. */
    private void pickRow(ListView list, String text) {
        // A ListView only has children for its visible rows, so the search covers just those.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                // A child's index is counted from the first visible row, so the adapter position
                // adds getFirstVisiblePosition; for example, child 2 under first visible 5 is
                // position 7.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                // Gives the tap's result time to take effect before returning.
                host.run(400);
                return;
            }
        }
        // Fails the test when no visible row shows the text.
        throw new AssertionError("no row " + text);
    }

    /** The figure a wallet tile shows beside its title. */
    private String figure(RecyclerView tiles, String title) {
        View row = scrollTo(tiles, title);
        // Null when the tile is not found; otherwise the text of its tv_count view.
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_count)).getText().toString();
    }

    /**
     * Looks only at the rows the RecyclerView has laid out, and returns the first whose views
     * contain the text, or null if none do.
     */
    private static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The rows the list shows once the server's answer has filled it. */
    private List<List<String>> rowsOf(RecyclerView list) {
        // Waits until the adapter holds at least one item, then hands the rows' texts to
        // AppUser.rows.
        assertTrue(user.waitUntil(() -> list.getAdapter().getItemCount() > 0, 10000));
        return user.rows(list);
    }

    /** The page the screen's tabs (vp_turnover) show. */
    private static View shownPage(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.vp_turnover);
        // The view of the fragment that the pager's adapter gives for the current tab.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private static String latestToast() {
        // Text of the latest toast Robolectric recorded, whenever it was shown.
        return ShadowToast.getTextOfLatestToast();
    }

    private static String yuan(BigDecimal money) {
        // Formats the server's plain amount with the app's own ValueUtils, so expected figures
        // match the text the screens show.
        return ValueUtils.format2Percentile(money.toPlainString());
    }

    private static String wrong(String code) {
        // Gives a code that always differs from the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        return code.equals("000000") ? "111111" : "000000";
    }
}
