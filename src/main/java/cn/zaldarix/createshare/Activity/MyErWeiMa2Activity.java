package cn.zaldarix.createshare.Activity;

/**
 * 个人二维码（租车页入口），同 MyErWeiMaActivity。
 */
public class MyErWeiMa2Activity extends MyErWeiMaActivity {
}
