package sns.usercardgrid.ui;

public final class R {

  private R() {
  }

  public static final class attr {

    /**
     * <p>May be a boolean value, such as "<code>true</code>" or
     * "<code>false</code>".
     * <p>可否删除成员。
     * <code>true</code> 可删；<code>false</code> 不可删。
     */
    public static final int deleteEnabled = 0x7f01020e;

    /**
     * <p>May be an integer value, such as "<code>100</code>".
     * <p>移动成员时动画执行时间。
     */
    public static final int moveAnimationDuration = 0x7f01047e;

    /**
     * <p>May be a boolean value, such as "<code>true</code>" or
     * "<code>false</code>".
     * <p>是否可多选。
     * <code>true</code> 多选；<code>false</code> 单选。
     */
    public static final int multiSelectEnabled = 0x7f010489;

    /**
     * <p>May be an integer value, such as "<code>100</code>".
     * <p>删除成员时动画执行时间。
     */
    public static final int removeAnimationDuration = 0x7f010528;

    /**
     * <p>May be an integer value, such as "<code>100</code>".
     * <p>The amount of cards in a row.
     * <p>每一行排列数量。
     */
    public static final int spanCount = 0x7f010b6a;

    private attr() {
    }
  }

  public static final class drawable {

    /**
     * Member icon placeholder, it will be display when loading the member icon.
     * <p>成员头像占位图，加载头像时显示。
     */
    public static final int sns_user_card_grid_loading_placeholder = 0x7f050b8b;

    /**
     * Default member icon, it will be display when member icon is null.
     * <p>默认成员头像，当没有成员头像时显示。
     */
    public static final int sns_user_card_grid_no_user_icon = 0x7f050b8c;

    private drawable() {
    }
  }

  public static final class styleable {

    public static final int UserCardGrid_deleteEnabled = 0;

    public static final int UserCardGrid_moveAnimationDuration = 1;

    public static final int UserCardGrid_multiSelectEnabled = 2;

    public static final int UserCardGrid_removeAnimationDuration = 3;

    public static final int UserCardGrid_spanCount = 4;

    public static final int[] UserCardGrid = {
      0x7f01020e, 0x7f01047e, 0x7f010489, 0x7f010528, 
0x7f010b6a
    };

    private styleable() {
    }
  }
}
