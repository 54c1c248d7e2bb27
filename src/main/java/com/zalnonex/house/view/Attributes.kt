package com.zalnonex.house.view

import androidx.annotation.ColorRes

/**
 * Description: 视图的属性
 */
data class Attributes(@ColorRes val defaultBackground: Int)
