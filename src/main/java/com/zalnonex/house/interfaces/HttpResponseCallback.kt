/*
 * Abstract callback for an HTTP result: success delivers either one bean or a list, failure
 * delivers a code, and the bean class can be read back by reflection.
 */
package com.zalnonex.house.interfaces

import java.io.Serializable
import java.lang.reflect.ParameterizedType

abstract class HttpResponseCallback<T : Serializable> {
    abstract fun onSuc(bean: T?, msg: String?)
    abstract fun onSuc(list: List<T>?, msg: String?)
    abstract fun onFail(code: Int, msg: String?)

    /**
     * 反射获取class
     */
    fun <T : Serializable> getHttpBeanClass(): Class<T> {
        //获得泛型类型
        val type = this.javaClass.genericSuperclass ?: throw NullPointerException("getHttpBeanClass Class type is empty")
        if (type is ParameterizedType) {
            // Only a subclass that fixes T, such as HttpResponseCallback<UserInfo>, yields a Class
            // here; a type variable or nested generic argument like List<X> makes the safe cast
            // null and throws.
            val t = type.actualTypeArguments[0]
            return (t as? Class<T>) ?: throw NullPointerException("getHttpBeanClass ParameterizedType clazz is empty")
        }
        throw IllegalStateException("getHttpBeanClass no ParameterizedType : $type")
    }
}
