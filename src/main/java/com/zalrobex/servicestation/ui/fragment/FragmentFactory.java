/*
 * Hands out one fragment per tab position 0 to 4, building it on first request and keeping it in a
 * static map so later calls get the same instance until clearCache empties the map. Any other
 * position leaves the local null, which is stored and returned.
 */
package com.zalrobex.servicestation.ui.fragment;

import com.zalrobex.servicestation.ui.base.BaseFragment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 缓存五个Fragment
 */
public class FragmentFactory {
    /**
     * Static, so cached fragments outlive any single caller; LinkedHashMap keeps entries in the
     * order each position was first requested.
     */
    private static Map<Integer,BaseFragment> fragmentCache=new LinkedHashMap<>();
    /**
     * 根据位置获取对应的fragment实例
     * @param position 5个fragment的索引值
     * @return 对应位置的fragment，位置无效时为null
     */
    public static BaseFragment getFragment(int position){

        BaseFragment fragment= fragmentCache.get(position);

        // A null stored for an unknown position fails this check, so such a position goes through
        // the switch again on every call.
        if (fragment!=null){
            return fragment;
        }
        /**
         * 如果map中没有，则在switch进行新建
         */
        switch (position) {
            case 0:
                fragment = new AccOrderFragment();//账户订单
                break;
            case 1:
                fragment = new TaskFragment();//任务
                break;
            case 2:
                fragment = new ReceiptFragment();//入账
                break;
            case 3:
                fragment = new ServiceStationFragment();//服务站
                break;
            case 4:
                fragment = new MineFragment();//我的
                break;
        }
        /**
         * 同时存入map中
         */
        fragmentCache.put(position,fragment);

        return fragment;
    }

    /**
     * 清空缓存，之后获取的fragment将重新创建
     */
    public static void clearCache(){
        fragmentCache.clear();
    }
}
