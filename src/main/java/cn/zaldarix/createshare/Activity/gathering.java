/*
 * Reuses the QR code screen, changing only its title and hint texts.
 */
package cn.zaldarix.createshare.Activity;

/**
 * 收款码：向对方出示自己的二维码。
 */
public class gathering extends MyErWeiMaActivity {

    @Override
    protected String getTitleText() {
        return "我的收款码";
    }

    @Override
    protected String getHintText() {
        return "向对方出示上面的二维码";
    }
}
