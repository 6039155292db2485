package com.zalrobex.servicestation.ui.widget.testcard;

/**
 * Plain settings holder for the stacked cards. Fields are read and written directly.
 */
public class Config {
    public float scaleRatio;//水平缩放比例
    public float secondaryScale;//垂直缩放比例
    public int space = 6 * 10;//排列间距
    public int maxStackCount = 3;//每页最多显示个数
    public int initialStackCount = 0;//初始显示的个数
    public float parallax = 1f;//视图的视觉差
    public Align align;//从左到右排列还是从右到左
}
