/*
 * A single-constant enum; TOP is the only stacking direction defined.
 */
package com.zalrobex.servicestation.ui.widget.testcard;

/**
 * 卡片堆叠的方向：TOP为后面的卡片从上方露出。
 */
public enum Align {
    TOP
}
