/*
 * Shows the loan-notice screen: a toolbar with an up arrow, several blocks of terms text, an
 * agreement checkbox and OK and cancel buttons. onCreate inflates the layout and sets up the
 * toolbar, then initView binds the views, attaches one click listener and fills in the terms text.
 * At click time the listener reads the checkbox held in a field. OK opens LoanXYActivity and
 * closes this screen only when the box is ticked; cancel and the up arrow just close it.
 */
package com.garrono.djb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.garrono.djb.R;
import com.rey.material.widget.CheckBox;

public class LoanXZActivity extends ActionBarActivity {

    private Toolbar toolbar;
    /**
     * Assigned in initView and read by MyonClick on every OK press, so it must be bound before any
     * click can arrive.
     */
    private CheckBox cb;
    private Button bn_ok, bn_cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_xz);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Title and colours are set before setSupportActionBar so the action bar takes over an
        // already configured toolbar.
        toolbar.setTitle("短借宝须知");
        toolbar.setTitleTextColor(Color.rgb(250, 250, 250));
        toolbar.setBackgroundResource(R.color.toolbarcolor);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above; this shows
        // the up arrow handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must run after setContentView, since findViewById looks up views in the inflated layout.
        initView();
    }

    private void initView() {
        cb = (CheckBox) findViewById(R.id.cb_loanxz);
        bn_ok = (Button) findViewById(R.id.bn_loanxz_ok);
        bn_cancel = (Button) findViewById(R.id.bn_loanxz_cancel);
        // A single listener instance serves both buttons and tells them apart by view id.
        MyonClick myonClick = new MyonClick();
        bn_ok.setOnClickListener(myonClick);
        // The terms text is set here in code, replacing whatever the layout gives these TextViews.
        bn_cancel.setOnClickListener(myonClick);
        ((TextView) findViewById(R.id.textView2)).setText("1、 短借宝只接受持有中国有效身份证明的18周岁以上具有完全民事行为能力的自然人，且同时为全日制高校在校生成为用户。如您不符合资格，请勿注册，否则短借宝有权随时中止或终止您的用户资格。\n" +
                "2、短借宝是一个真正实现纯线上申请、审批、放款的互联网借款平台。用户在注册成功并提交必要信息后，即可获得线上的借款。到期只需将应还款转入还款账户，即可完成还款。操作便捷、迅速，安全可靠。\n" +
                "3、用户在使用短借宝之前，必须在短借宝完成注册，用户按照提示，填写用户名、身份证，所属院校、密码、实名登记的手机号码即可完成注册，成为短借宝用户。用户须填写准确的联系方式，尤其是手机号码，以便及时接收动态验证密码，享受后续服务。\n" +
                "4、用户要确保个人资料信息的真实性、完整性和有效性，并承诺对个人资料信息及时进行更新。若因用户未提供有效联系方式，导致本公司未能提供或错误提供服务，造成的损失及法律后果，由用户自行承担。\n" +
                "5、使用过程中，若用户出现逾期还款时，短借宝会根据规定征收逾期违约金和逾期罚金。");
        ((TextView) findViewById(R.id.textView4)).setText("1、短借宝为用户提供的服务包括但不限于：受理用户的借款申请、进行交易管理、还款提醒等。具体内容以短借宝当前版本实际提供的服务内容为准。\n" +
                "2、短借宝受理用户的借款申请。由于服务需要用户完成身份认证才能享用。若因用户未完成身份认证而无法享受服务的，短借宝不承担任何责任。\n" +
                "3、短借宝为用户提供交易管理服务，包括借款资金的发放，还款资金及手续费、服务费等必要费用的扣划。用户使用短借宝，即视为用户同意短借宝进行借款的扣放款服务，短借宝应及时将扣放款的情况以短信、页面展现等形式告知用户。\n" +
                "4、短借宝有权根据需要不时地修改本须知正文各条款或制定、修改各短借宝规则并在短借宝相关系统板块发布，无需另行单独通知。若您在本须知知正文相关条款和/或短借宝规则内容公告变更后继续使用短借宝网站及/或短借宝APP服务的，表示您已充分阅读、理解并接受修改后的内容，也将遵循修改后的本须知正文条款和/或短借宝规则使用短借宝的服务。\n" +
                "5、 您通过自行或授权有关方根据本须知及短借宝有关规则、说明操作确认本须知后，本须知即在您和短借宝之间产生法律效力。您在此同意将全面接受和履行与短借宝其他用户在短借宝签订的任何电子法律文本，并承诺按该等法律文本享有和/或放弃相应的权利、承担和/或豁免相应的义务。");
        ((TextView) findViewById(R.id.textView6)).setText("1、短借宝用户了解并认可，任何通过短借宝进行的交易并不能完全避免风险，短借宝不承诺对如下风险造成的用户损失负责，具体包括：\n" +
                "        1）、因用户本人过错导致的身份盗用（包括泄露密码、密码被他人破解、手机丢失或被盗等）、操作不当、遗忘密码等造成的损失；\n" +
                "        2）、相关监管部门的政策、法律、法规的调整，导致短借宝不能开展正常业务导致用户的损失；\n" +
                "        3）、因自然灾害、黑客攻击、系统故障等不可抗力导致服务中断的风险。");
        ((TextView) findViewById(R.id.textView8)).setText("1、短借宝用户了解并同意，账号和密码是短借宝判断用户身份的主要依据。用户有责任保管好本人的账号密码，不得向其他人泄露账户或密码，并不可使用其他人的账号或密码。\n" +
                "2、短借宝通过用户账号及密码来识别用户的指令，用户同意，使用本人账户和密码登录后在短借宝上的一切行为均代表其本人，并由短借宝用户本人承担由此产生的全部责任。\n" +
                "3、冒用他人账号及密码的，短借宝及其授权主体保留追究实际使用人连带责任的权利。\n" +
                "4、用户发现其账号被冒用或盗用，或是存在泄漏嫌疑的，应当及时通过正规途径通知短借宝客服修改密码或注销账号。通知之日前的用户账户的行为均代表用户的本人行为，由用户本人承担全部责任。由于短借宝未能相应用户请求导致的进一步损失，由短借宝承担。");
        ((TextView) findViewById(R.id.textView10)).setText("1、遵守短借宝用户注册协议条款的约定；\n" +
                "2、不得损害其他短借宝用户的权利；\n" +
                "3、不得利用短借宝进行违反国家法律法规规定的行为；");
        ((TextView) findViewById(R.id.textView12)).setText("1、用户同意，短借宝可从公开或第三方合作机构中收集用户的额外信息，以更好地掌握用户的实际情况，为用户提供更优质的服务。\n" +
                "2、短借宝对于用户提供的、授权短借宝采集的、短借宝从其他渠道自行收集的及其他方式获取的用户个人信息，享有基于履行协议、提供服务、解决争议、保障交易安全等目的使用用户个人信息资料的权利。\n" +
                "3、短借宝有义务根据有关法律要求向司法机关和政府部门提供用户的个人资料。\n" +
                "4、若用户未能按照其与短借宝签订的协议履行应尽义务，短借宝有权披露用户个人信息及违约事实。由此给用户造成的任何损失，短借宝不承担法律责任。");
        ((TextView) findViewById(R.id.textView14)).setText("1、短借宝上所有内容，包括文本、图片、数据、页面设计、平台架构等，均由短借宝及其权利人依法拥有的知识产权。\n" +
                "2、未经短借宝及其权利人同意，任何人不得擅自复制、修改、使用或公开发布短借宝的程序或内容。\n" +
                "3、尊重知识产权是用户应尽的义务，如有违反，短借宝保留一切追究权利。");
        ((TextView) findViewById(R.id.textView16)).setText("1、本须知自用户在短借宝注册之日起生效，其效力、解释、履行、争议的解决均适用于中华人民共和国法律。\n" +
                "2、因本文所引起的任何纠纷及争议，应先友好协商解决，协商不成的，可将纠纷或争议提交合同签订地的人民法院诉讼解决。\n" +
                "        对于以上借款须知，请您务必认真阅知，已充分考虑违约失信的风险和成本。本借款须知拥有最终的解释权。本应用有关页面的相关名词可互相引用参照，如有不同理解，则以本须知条款为准。此外，若本须知的部分条款被认定为无效或者无法实施时，本须知中的其他条款仍然有效。");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The home id is the up arrow enabled in onCreate; finishing pops this screen and returns
        // to whatever started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            result = true;
        } else {
            // Other menu items go to the default handling, whose result is passed back unchanged.
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Declared as an inner, non-static class so it can read cb and use LoanXZActivity.this as the
     * Context.
     */
    public class MyonClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Only the two button ids are handled; a click from any other view falls through and
            // does nothing.
            switch (view.getId()) {
                case R.id.bn_loanxz_cancel:
                    finish();
                    break;
                case R.id.bn_loanxz_ok:
                    // The checkbox is read at the moment of the click, so ticking it later and
                    // pressing OK again works.
                    if (cb.isChecked()) {
                        startActivity(new Intent(LoanXZActivity.this, LoanXYActivity.class));
                        // Finishing after starting the next screen removes this notice from the
                        // back stack, so back from LoanXYActivity does not return here.
                        finish();
                    } else {
                        // Nothing changes when the box is unticked; the screen stays open and only
                        // this short toast is shown.
                        Toast.makeText(LoanXZActivity.this, "请勾选同意借款须知", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }
}
