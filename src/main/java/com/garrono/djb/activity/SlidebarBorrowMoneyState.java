/*
 * Shows the signed-in user's current loan: amounts, dates and a row of step markers that light red
 * for the step the loan has reached. onCreate sets up the toolbar and binds the views, then calls
 * canBorrowPost, which posts the account id stored in the "LOGGING" preferences. If that reply
 * holds no record or a flag of 0, every field is reset to zero and the markers turn gray.
 * Otherwise httpBorrowMoneyState fetches the current loan, keeps its first record in hydkxx, fills
 * the fee and date fields from it, saves the term and disbursement time to the "Remind"
 * preferences and colours the markers. The two requests always run one after the other, and they
 * share the myDialog field.
 */
package com.garrono.djb.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrono.djb.R;
import com.garrono.djb.util.PublicStatic;
import com.garrono.djb.bean.CanBorrowBean;
import com.garrono.djb.bean.JKRequestBean;
import com.garrono.djb.bean.JKState;
import com.garrono.djb.bean.JdXXResponse;
import com.garrono.djb.view.MyDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;

/**
 * 我的—借款状态
 */
public class SlidebarBorrowMoneyState extends ActionBarActivity {
    /**
     * Step markers of the loan flow. Each step has an "up" connector, a point icon and a "bottom"
     * connector. Red means the step is active and gray means it is not, and the callbacks below
     * set them as groups of three.
     */
    ImageView iv_LoanApplication_point, iv_LoanApplication_pointBottom;
    ImageView iv_audit_pointup, iv_audit_point, iv_audit_pointbottom;
    ImageView iv_Loan_pointup, iv_Loan_point, iv_Loan_pointbottom;
    ImageView iv_PendingRepayment_pointup, iv_PendingRepayment_point, iv_PendingRepayment_pointbottom;
    ImageView iv_LoanPayOff_pointup, iv_LoanPayOff_point;
    /**
     * Loading dialog shared by both requests. Each request replaces it before showing it, and its
     * callbacks dismiss whatever dialog the field then holds. This works because
     * httpBorrowMoneyState is only started after canBorrowPost has dismissed its own dialog.
     */
    MyDialog myDialog;
    TextView tv_loanmoney, tv_repaymentdays, tv_poundage, tv_allrepayment,
            tv_arrivalmoney, tv_borrowingtime, tv_repaymenttime;
    /**
     * Always two decimals, so 1000 prints as "1000.00". DecimalFormat rounds with HALF_EVEN by
     * default.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");//格式化数字
    /**
     * First record of the current-loan list, set in httpBorrowMoneyState's success callback. Every
     * fee, date and step calculation reads from it.
     */
    JKState hydkxx;
    /**
     * First record from canBorrowPost. It stays null until a non-empty list arrives, and its flag
     * decides whether the loan details are fetched at all.
     */
    JdXXResponse jdXXResponse;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slidebar_borrow_money_state);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("借款状态");
        toolbar.setTitleTextColor(Color.rgb(250, 250, 250));
        toolbar.setBackgroundResource(R.color.toolbarcolor);
        setSupportActionBar(toolbar);
        // The up arrow this enables is handled in onOptionsItemSelected, where it closes the
        // screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Views must be bound before the request starts, because both network callbacks write
        // straight into these fields.
        viewInit();

        // Only the eligibility check is started here; the loan details request is chained from its
        // success callback.
        canBorrowPost();
    }

    /**
     * 控件初始化
     */
    private void viewInit() {

        //头部四个textview初始化
        tv_loanmoney = (TextView) findViewById(R.id.textview_loanmoney);//贷款额度
        tv_repaymentdays = (TextView) findViewById(R.id.textview_repaymenttimes);//还款天数
        tv_poundage = (TextView) findViewById(R.id.textview_everytimerepayment);//手续费
        tv_allrepayment = (TextView) findViewById(R.id.textview_allrepayment);//本息合计
        //下方三个textview初始化
        tv_arrivalmoney = (TextView) findViewById(R.id.textview_arrivalmoney);//到账金额
        tv_borrowingtime = (TextView) findViewById(R.id.textview_borrowingtime);//借款时间
        tv_repaymenttime = (TextView) findViewById(R.id.textview_replaymenttime);//还款时间

        //借款流程
        iv_LoanApplication_point = (ImageView) findViewById(R.id.imageView_LoanApplication_point);//提交借款申请
        iv_LoanApplication_pointBottom = (ImageView) findViewById(R.id.imageView_LoanApplication_pointBottom);
        iv_audit_pointup = (ImageView) findViewById(R.id.imageView_audit_pointup);//平台审核
        iv_audit_point = (ImageView) findViewById(R.id.imageView_audit_point);
        iv_audit_pointbottom = (ImageView) findViewById(R.id.imageView_audit_pointbottom);
        iv_Loan_pointup = (ImageView) findViewById(R.id.imageView_Loan_pointup);//等待打款
        iv_Loan_point = (ImageView) findViewById(R.id.imageView_Loan_point);
        iv_Loan_pointbottom = (ImageView) findViewById(R.id.imageView_Loan_pointbottom);
        iv_PendingRepayment_pointup = (ImageView) findViewById(R.id.imageView_PendingRepayment_pointup);//待还款
        iv_PendingRepayment_point = (ImageView) findViewById(R.id.imageView_PendingRepayment_point);
        iv_PendingRepayment_pointbottom = (ImageView) findViewById(R.id.imageView_PendingRepayment_pointbottom);
        iv_LoanPayOff_pointup = (ImageView) findViewById(R.id.imageView_LoanPayOff_pointup);//还清借款
        iv_LoanPayOff_point = (ImageView) findViewById(R.id.imageView_LoanPayOff_point);
    }

    /**
     * Fetches the current loan and renders it. It is called only from canBorrowPost once that
     * reply shows a loan exists.
     */
    public void httpBorrowMoneyState() {
        myDialog = new MyDialog(SlidebarBorrowMoneyState.this, "加载中", false);
        myDialog.show();
        KJHttp kjHttp = new KJHttp();
        KJStringParams params = new KJStringParams();
        final JKRequestBean jkRequestBean = new JKRequestBean();
        SharedPreferences pre = getSharedPreferences("LOGGING", MODE_PRIVATE);
        // The account id falls back to -1 when no login has been stored.
        jkRequestBean.setZhid(pre.getInt("ZHID", -1));
        // Only the first page is requested, and only the first record of it is ever used.
        jkRequestBean.setPagenumber(1);
        final Gson gson = new Gson();
        final String sendStr = gson.toJson(jkRequestBean);
        // The whole request bean travels as one JSON string under the "keyword" parameter.
        params.put("keyword", sendStr);
        kjHttp.urlPost(PublicStatic.SELECTDQJK, params, new StringCallBack() {
            @Override
            public void onSuccess(String str) {
                System.out.println("当前借款++++++++++++++++++" + str);
                myDialog.dismiss();
                /**
                 * 返回非空列表时才显示借款数据
                 */
                if (!str.equals("[]")) {
                    // If the parsed list is empty, hydkxx keeps whatever value it already had.
                    List<JKState> datas = gson.fromJson(str, new TypeToken<List<JKState>>() {
                    }.getType());
                    if (datas.size() != 0) {
                        hydkxx = datas.get(0);
                    }
                    //将借款期限和放款时间存储到本地
                    SharedPreferences sheard = getSharedPreferences("Remind", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sheard.edit();
                    // The term in days and the disbursement time are saved under "Remind" so they
                    // can be read outside this screen.
                    editor.putInt("Jkqx", hydkxx.getJkqx());
                    editor.putLong("Fksj", hydkxx.getFksj());
                    editor.commit();
                    //借款和还款时间
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
                    //借款时间
                    Date Borrowingdate = new Date(hydkxx.getSqsj());
                    tv_borrowingtime.setText(simpleDateFormat.format(Borrowingdate));
                    //还款时间
                    Date repaymentdate = new Date(hydkxx.getSqsj() + (long) hydkxx.getJkqx() * 24 * 60 * 60 * 1000);
                    tv_repaymenttime.setText(simpleDateFormat.format(repaymentdate));

                    // Whole days elapsed since disbursement, with the remainder truncated, so 10.9
                    // days counts as 10. It stays 0 while Fksj is 0, which keeps an undisbursed
                    // loan inside its term.
                    int DateMinus = 0;
                    if (hydkxx.getFksj() != 0) {
                        DateMinus = (int) ((System.currentTimeMillis() - hydkxx.getFksj()) / 1000 / 60 / 60 / 24);//实际借款天数
                    }
                    System.out.println("实际借款天数++++++++++++" + DateMinus);
                    // Type 1 below repeats these calculations exactly. A type other than 0 or 1
                    // leaves the amount fields showing their previous text.
                    if (hydkxx.getJklx() == 0) {//借款类型为0
                        //贷款额度
                        tv_loanmoney.setText(decimalFormat.format(hydkxx.getJkje()) + "元");
                        //到账金额
                        tv_arrivalmoney.setText(decimalFormat.format(hydkxx.getJkje() - hydkxx.getJkje() * hydkxx.getJblv() / 1000.0 * hydkxx.getJkqx()) + "元");

                        // Within the term, the total owed is just the principal, because the base
                        // fee was already taken from the amount paid out.
                        if (DateMinus <= hydkxx.getJkqx()) {//实际借款天数不超过还款期限
                            //还款天数

                            tv_repaymentdays.setText(hydkxx.getJkqx() + "天");
                            //手续费
                            tv_poundage.setText(decimalFormat.format(hydkxx.getJkje() * hydkxx.getJblv() / 1000.0 * hydkxx.getJkqx()) + "元");
                            //本息合计
                            tv_allrepayment.setText(decimalFormat.format(hydkxx.getJkje()) + "元");

                        } else {//实际借款天数大于还款天数
                            //还款天数
                            tv_repaymentdays.setText(DateMinus + "天");

                            // Overdue by 15 days or less: penalty = principal × Wylv1 / 1000 ×
                            // overdue days. The fee field adds Znj, the base fee and this penalty,
                            // while the total adds Znj and the penalty to the principal. For
                            // example, 1000 at Wylv1 10 and 5 days overdue with Znj 0 gives a
                            // penalty of 50, a total of 1050.00, and a fee of 120 with a base of
                            // 70.
                            if (DateMinus - hydkxx.getJkqx() <= 15) {//逾期天数不超过15天

                                //手续费
                                tv_poundage.setText(decimalFormat.format
                                        (hydkxx.getZnj()
                                                + hydkxx.getJkje() * hydkxx.getJblv() / 1000.0 * hydkxx.getJkqx() + hydkxx.getJkje()
                                                * hydkxx.getWylv1() / 1000.0 * (DateMinus - hydkxx.getJkqx())) + "元");
                                //本息合计
                                tv_allrepayment.setText(decimalFormat.format
                                        (hydkxx.getZnj() + hydkxx.getJkje() *
                                                hydkxx.getWylv1() / 1000.0 * (DateMinus - hydkxx.getJkqx()) + hydkxx.getJkje()) + "元");
                            } else {//逾期天数大于15天
                                //手续费
                                tv_poundage.setText(decimalFormat.format
                                        (hydkxx.getZnj() + hydkxx.getJkje() *
                                                hydkxx.getJblv() / 1000.0 * hydkxx.getJkqx() +
                                                hydkxx.getJkje() * hydkxx.getWylv1() / 1000.0 * 15 + hydkxx.getJkje() *
                                                hydkxx.getWylv2() / 1000.0 * (DateMinus - 15 - hydkxx.getJkqx())) + "元");
                                //本息合计
                                tv_allrepayment.setText(decimalFormat.format(hydkxx.getZnj() + hydkxx.getJkje() *
                                        hydkxx.getWylv1() / 1000.0 * 15 + hydkxx.getJkje() *
                                        hydkxx.getWylv2() / 1000.0 * (DateMinus - 15 - hydkxx.getJkqx()) + hydkxx.getJkje()) + "元");
                            }
                            //变标红
                            tv_repaymentdays.setTextColor(Color.rgb(255, 119, 119));
                            tv_allrepayment.setTextColor(Color.rgb(255, 119, 119));
                            tv_poundage.setTextColor(Color.rgb(255, 119, 119));
                        }
                    } else if (hydkxx.getJklx() == 1) {//借款类型为1
                        //贷款额度
                        tv_loanmoney.setText(decimalFormat.format(hydkxx.getJkje()) + "元");
                        //到账金额
                        tv_arrivalmoney.setText(decimalFormat.format(hydkxx.getJkje() - hydkxx.getJkje() * hydkxx.getJblv() / 1000.0 * hydkxx.getJkqx()) + "元");

                        // Same within-term rule as type 0: the total equals the principal and the
                        // fee is the base fee.
                        if (DateMinus <= hydkxx.getJkqx()) {//实际借款天数不超过还款期限
                            //还款天数

                            tv_repaymentdays.setText(hydkxx.getJkqx() + "天");
                            //手续费
                            tv_poundage.setText(decimalFormat.format(hydkxx.getJkje() * hydkxx.getJblv() / 1000.0 * hydkxx.getJkqx()) + "元");
                            //本息合计
                            tv_allrepayment.setText(decimalFormat.format(hydkxx.getJkje()) + "元");

                        } else {//实际借款天数大于还款天数
                            //还款天数
                            tv_repaymentdays.setText(DateMinus + "天");

                            // Same 15-day split between Wylv1 and Wylv2 as the type 0 branch.
                            if (DateMinus - hydkxx.getJkqx() <= 15) {//逾期天数不超过15天

                                //手续费
                                tv_poundage.setText(decimalFormat.format
                                        (hydkxx.getZnj()
                                                + hydkxx.getJkje() * hydkxx.getJblv() / 1000.0 * hydkxx.getJkqx() + hydkxx.getJkje()
                                                * hydkxx.getWylv1() / 1000.0 * (DateMinus - hydkxx.getJkqx())) + "元");
                                //本息合计
                                tv_allrepayment.setText(decimalFormat.format
                                        (hydkxx.getZnj() + hydkxx.getJkje() *
                                                hydkxx.getWylv1() / 1000.0 * (DateMinus - hydkxx.getJkqx()) + hydkxx.getJkje()) + "元");
                            } else {//逾期天数大于15天
                                //手续费
                                tv_poundage.setText(decimalFormat.format
                                        (hydkxx.getZnj() + hydkxx.getJkje() *
                                                hydkxx.getJblv() / 1000.0 * hydkxx.getJkqx() +
                                                hydkxx.getJkje() * hydkxx.getWylv1() / 1000.0 * 15 + hydkxx.getJkje() *
                                                hydkxx.getWylv2() / 1000.0 * (DateMinus - 15 - hydkxx.getJkqx())) + "元");
                                //本息合计
                                tv_allrepayment.setText(decimalFormat.format(hydkxx.getZnj() + hydkxx.getJkje() *
                                        hydkxx.getWylv1() / 1000.0 * 15 + hydkxx.getJkje() *
                                        hydkxx.getWylv2() / 1000.0 * (DateMinus - 15 - hydkxx.getJkqx()) + hydkxx.getJkje()) + "元");
                            }
                            //变标红
                            tv_repaymentdays.setTextColor(Color.rgb(255, 119, 119));
                            // Overdue figures are highlighted red here as well.
                            tv_allrepayment.setTextColor(Color.rgb(255, 119, 119));
                            tv_poundage.setTextColor(Color.rgb(255, 119, 119));
                        }
                    }


                    // The "ShenQing" flag decides the audit step. A value of 1 lights it red,
                    // while any other value, including the default -1 when the flag is unset,
                    // turns it gray.
                    SharedPreferences pre1 = getSharedPreferences("ShenQing", MODE_PRIVATE);
                    int flag = pre1.getInt("flag", -1);

                    if (flag == 1) {//借款申请

                        //借款流程中，亮红灯的代表此时在哪一步
                        //审核样式
                        iv_audit_pointup.setBackgroundColor(Color.rgb(255, 119, 119));
                        iv_audit_point.setImageResource(R.drawable.dangqianjiekuan_07);//红
                        iv_audit_pointbottom.setBackgroundColor(Color.rgb(255, 119, 119));
                    } else {
                        iv_audit_pointup.setBackgroundColor(Color.rgb(200, 200, 200));//变灰
                        iv_audit_point.setImageResource(R.drawable.dangqianjiekuan_08);
                        iv_audit_pointbottom.setBackgroundColor(Color.rgb(200, 200, 200));
                    }

                    //等待打款
                    //财务放款标识为1时亮红
                    if (hydkxx.getCwfkbs() == 1) {
                        iv_Loan_pointup.setBackgroundColor(Color.rgb(255, 119, 119));
                        iv_Loan_point.setImageResource(R.drawable.dangqianjiekuan_07);
                        iv_Loan_pointbottom.setBackgroundColor(Color.rgb(255, 119, 119));
                        //发送广播开启还款提醒
                        Intent intent_startTX = new Intent();
                        intent_startTX.setAction("kaiqitixing");
                        sendBroadcast(intent_startTX);
                    } else {
                        iv_Loan_pointup.setBackgroundColor(Color.rgb(200, 200, 200));//变灰
                        iv_Loan_point.setImageResource(R.drawable.dangqianjiekuan_08);
                        iv_Loan_pointbottom.setBackgroundColor(Color.rgb(200, 200, 200));
                    }

                    //待还款:还款申请标识为1时亮红
                    if (hydkxx.getHksq() == 1) {
                        iv_PendingRepayment_pointup.setBackgroundColor(Color.rgb(255, 119, 119));
                        iv_PendingRepayment_point.setImageResource(R.drawable.dangqianjiekuan_07);
                        iv_PendingRepayment_pointbottom.setBackgroundColor(Color.rgb(255, 119, 119));
                    } else {
                        iv_PendingRepayment_pointup.setBackgroundColor(Color.rgb(200, 200, 200));//变灰
                        iv_PendingRepayment_point.setImageResource(R.drawable.dangqianjiekuan_08);
                        iv_PendingRepayment_pointbottom.setBackgroundColor(Color.rgb(200, 200, 200));
                    }


                }

            }

            // On failure, the dialog is dismissed and the error is only printed, with no message
            // to the user. The fields keep the zeroes or values they already had.
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                t.printStackTrace();
                myDialog.dismiss();
                System.out.println("当前借款+++++++++++++"+strMsg);
            }
        });

    }

    //可借款的判断
    public void canBorrowPost() {
        myDialog = new MyDialog(SlidebarBorrowMoneyState.this, "加载中", false);
        myDialog.show();
        KJHttp kjHttp = new KJHttp();
        KJStringParams params = new KJStringParams();
        CanBorrowBean canBorrowBean = new CanBorrowBean();
        SharedPreferences pre = getSharedPreferences("LOGGING", MODE_PRIVATE);
        // This request falls back to 0 for a missing account id, not -1.
        canBorrowBean.setZhid(pre.getInt("ZHID", 0));
        final Gson gson = new Gson();
        String str = gson.toJson(canBorrowBean);
        params.put("keyword", str);
        kjHttp.urlPost(PublicStatic.CANBORROW, params, new StringCallBack() {
            @Override
            public void onSuccess(String str) {
                System.out.println("--------------" + str);
                myDialog.dismiss();
                // The reply is parsed as a list, and only its first record is kept in
                // jdXXResponse.
                List<JdXXResponse> datas = gson.fromJson(str, new TypeToken<List<JdXXResponse>>() {
                }.getType());
                if (datas.size() != 0) {
                    jdXXResponse = datas.get(0);
                }
                // A null record, meaning an empty list, or a flag of 0 means there is no loan. In
                // that case all amounts show zero, the dates are blank and every step marker is
                // gray.
                if (jdXXResponse == null || jdXXResponse.getFlag() == 0) {//借款初始化
                    tv_loanmoney.setText("0元");
                    tv_repaymentdays.setText("0天");
                    tv_poundage.setText("0元");
                    tv_allrepayment.setText("0元");
                    tv_arrivalmoney.setText("0元");
                    tv_borrowingtime.setText("");
                    tv_repaymenttime.setText("");
                    //未借款时流程图标均为灰色
                    //借款流程中，亮红灯的代表此时在哪一步
                    //审核样式
                    iv_audit_pointup.setBackgroundColor(Color.rgb(200, 200, 200));//变灰
                    iv_audit_point.setImageResource(R.drawable.dangqianjiekuan_08);
                    iv_audit_pointbottom.setBackgroundColor(Color.rgb(200, 200, 200));

                    //等待打款
                    iv_Loan_pointup.setBackgroundColor(Color.rgb(200, 200, 200));//变灰
                    iv_Loan_point.setImageResource(R.drawable.dangqianjiekuan_08);
                    iv_Loan_pointbottom.setBackgroundColor(Color.rgb(200, 200, 200));

                    //待还款
                    iv_PendingRepayment_pointup.setBackgroundColor(Color.rgb(200, 200, 200));//变灰
                    iv_PendingRepayment_point.setImageResource(R.drawable.dangqianjiekuan_08);
                    iv_PendingRepayment_pointbottom.setBackgroundColor(Color.rgb(200, 200, 200));
                } else {//借款状态信息
                    // Any other flag triggers the second request, which shows its own dialog.
                    httpBorrowMoneyState();
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A network failure here dismisses the dialog and shows a long toast, and the loan
                // details request is never made.
                super.onFailure(t, errorNo, strMsg);
                System.out.println("============="+strMsg);
                myDialog.dismiss();
                Toast.makeText(SlidebarBorrowMoneyState.this, "网络连接失败，请稍后再试", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * The toolbar home button closes this activity, and the superclass result is still returned
     * for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
