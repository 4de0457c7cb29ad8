package ir.telvara.project.noor;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int back=0x7f020000;
        public static final int btn_copy=0x7f020001;
        public static final int btn_fav=0x7f020002;
        public static final int btn_share=0x7f020003;
        public static final int but=0x7f020004;
        public static final int butp=0x7f020005;
        public static final int buttons=0x7f020006;
        public static final int cont_title=0x7f020007;
        public static final int copy=0x7f020008;
        public static final int copyp=0x7f020009;
        public static final int devider=0x7f02000a;
        public static final int fav=0x7f02000b;
        public static final int fav_title=0x7f02000c;
        public static final int favp=0x7f02000d;
        public static final int full_btn=0x7f02000e;
        public static final int ic_action_full=0x7f02000f;
        public static final int ic_action_fullp=0x7f020010;
        public static final int ic_launcher=0x7f020011;
        public static final int itemnum_back=0x7f020012;
        public static final int loading=0x7f020013;
        public static final int mylogo=0x7f020014;
        public static final int no_fav=0x7f020015;
        public static final int rotate=0x7f020016;
        public static final int search_back=0x7f020017;
        public static final int search_dialog=0x7f020018;
        public static final int searching_titles=0x7f020019;
        public static final int settings_titles=0x7f02001a;
        public static final int share=0x7f02001b;
        public static final int sharep=0x7f02001c;
        public static final int splash=0x7f02001d;
        public static final int thumb=0x7f02001e;
        public static final int title=0x7f02001f;
        public static final int wait_dialog=0x7f020020;
        public static final int widget_back2=0x7f020021;
    }
    public static final class id {
        public static final int action_settings=0x7f090024;
        public static final int button1=0x7f090011;
        public static final int button10=0x7f09000e;
        public static final int button11=0x7f09000c;
        public static final int button2=0x7f09001c;
        public static final int button3=0x7f090007;
        public static final int button4=0x7f090008;
        public static final int button5=0x7f09000b;
        public static final int button6=0x7f09000f;
        public static final int button7=0x7f090009;
        public static final int button8=0x7f09000a;
        public static final int button9=0x7f09000d;
        public static final int checkBox1=0x7f090017;
        public static final int editText1=0x7f090010;
        public static final int imageView1=0x7f090001;
        public static final int imageView2=0x7f090002;
        public static final int imageView3=0x7f090018;
        public static final int imageViewcopy=0x7f09001e;
        public static final int linearLayout1=0x7f09001d;
        public static final int listView1=0x7f090000;
        public static final int lll=0x7f090021;
        public static final int loading_icon=0x7f09001b;
        public static final int mylogo=0x7f090019;
        public static final int scrollView1=0x7f090003;
        public static final int seekBar1=0x7f090005;
        public static final int text1=0x7f090022;
        public static final int text2=0x7f090023;
        public static final int textView1=0x7f090004;
        public static final int textView2=0x7f090006;
        public static final int textView3=0x7f09001a;
        public static final int textView4=0x7f09001f;
        public static final int textView5=0x7f090020;
        public static final int update1=0x7f090012;
        public static final int update2=0x7f090013;
        public static final int update3=0x7f090014;
        public static final int update4=0x7f090015;
        public static final int update5=0x7f090016;
    }
    public static final class layout {
        public static final int activity_contentslist=0x7f030000;
        public static final int activity_contentstext=0x7f030001;
        public static final int activity_favorites=0x7f030002;
        public static final int activity_fontsettings=0x7f030003;
        public static final int activity_main=0x7f030004;
        public static final int activity_searching=0x7f030005;
        public static final int activity_splash=0x7f030006;
        public static final int activity_widget=0x7f030007;
        public static final int dialog_about=0x7f030008;
        public static final int dialog_loading=0x7f030009;
        public static final int dialog_otherapp=0x7f03000a;
        public static final int listitem_contentslist=0x7f03000b;
        public static final int listitem_contentstext=0x7f03000c;
        public static final int widget=0x7f03000d;
    }
    public static final class menu {
        public static final int splash=0x7f080000;
    }
    public static final class string {
        public static final int about_text=0x7f060012;
        public static final int about_text3=0x7f060013;
        public static final int about_title=0x7f060011;
        public static final int action_settings=0x7f060001;
        public static final int app1=0x7f060019;
        public static final int app2=0x7f06001a;
        public static final int app3=0x7f06001b;
        public static final int app_name=0x7f060000;
        public static final int copied=0x7f060018;
        public static final int exit_q=0x7f060002;
        public static final int loading=0x7f060010;
        public static final int main_but10=0x7f06000a;
        public static final int main_but11=0x7f06000b;
        public static final int main_but3=0x7f060005;
        public static final int main_but4=0x7f060006;
        public static final int main_but5=0x7f06000c;
        public static final int main_but6=0x7f06000d;
        public static final int main_but7=0x7f060007;
        public static final int main_but8=0x7f060008;
        public static final int main_but9=0x7f060009;
        public static final int no=0x7f060003;
        public static final int sample_text=0x7f06000f;
        public static final int select_in=0x7f060014;
        public static final int select_out=0x7f060015;
        public static final int set_fontsize=0x7f06000e;
        public static final int yes=0x7f060004;
        public static final int ynew=0x7f060017;
        public static final int yold=0x7f060016;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
    public static final class xml {
        public static final int widget=0x7f040000;
    }
}
