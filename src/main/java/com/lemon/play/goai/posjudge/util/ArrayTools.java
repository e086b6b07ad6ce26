/*
 * Reflection-based array helpers. deepClone rebuilds an array of any nesting depth: it recurses
 * into sub-arrays, copies primitives and calls each element's public clone(). deepCopy clones a
 * range of elements from one array into another after checking and clamping bounds. growLength
 * returns a longer copy whose extra slots are null and whose elements are the same objects.
 */
package com.lemon.play.goai.posjudge.util;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;

public class ArrayTools {

    /**
     * 深度克隆，对传入对象（数组）深度克隆
     * <pre>
     * 此方法不能克隆一般类的属性信息，请输入数组或<code>extends Cloneable</code>修饰的特定类对象
     * </pre>
     * 
     * @param val
     * @return 克隆的对象
     */
    public static <E> E deepClone(E val) {
        // val must be an array; for anything else getComponentType returns null and
        // Array.newInstance throws.
        Class<?> clazz = val.getClass().getComponentType();
        Object newObj = Array.newInstance(clazz, Array.getLength(val));
        for (int i = 0; i < Array.getLength(val); i++) {
            // For a Spot[19][19] the outer component type is Spot[], so each row is cloned
            // recursively, and inside a row the component type Spot leads to clone calls.
            if (clazz.isArray()) {
                Array.set(newObj, i, deepClone(Array.get(val, i)));
            } else {
                if (clazz.isPrimitive()) {
                    Array.set(newObj, i, Array.get(val, i));
                } else {
                    try {
                        // getMethod finds only public methods, so an element without a public
                        // clone() goes to the fallback below. A null element makes getClass throw
                        // NullPointerException, which is not caught.
                        Array.set(newObj, i, Array.get(val, i).getClass().getMethod("clone").invoke(Array.get(val, i)));
                    }
                    catch (NoSuchMethodException e) {
                        // Fallback: this slot holds the same object as the source, so the copy is
                        // shallow here.
                        Array.set(newObj, i, Array.get(val, i));
                    }
                    catch (SecurityException e) {
                        throw e;
                    }
                    catch (IllegalArgumentException e) {
                        throw e;
                    }
                    catch (IllegalAccessException e) {
                        // Checked reflection errors are wrapped in IllegalStateException with the
                        // original as cause, so callers need not declare them.
                        RuntimeException e1 = new IllegalStateException("IllegalAccessException happend,please check cause!");
                        e1.initCause(e);
                        throw e1;
                    }
                    catch (InvocationTargetException e) {
                        RuntimeException e1 = new IllegalStateException("InvocationTargetException happend,please check cause!");
                        e1.initCause(e);
                        throw e1;
                    }
                }
            }
        }
        // newObj has the same component type as val, so the unchecked cast matches val's runtime
        // type.
        return (E) newObj;
    }

    /**
     * 深度复制，若传入对象属于一般类，则在其具有属性的类型下一定要是深度克隆的（若是数组类）
     * <pre>
     * 不能复制一般类的属性信息，请输入数组或{@code extends Cloneable}修饰的特定类对象
     * <pre>
     * @param src
     * @param startSrc
     * @param dest
     * @param startDest
     * @param length
     */
    public static <E extends Cloneable> void deepCopy(E[] src, int startSrc, E[] dest, int startDest, int length) {
        // Every bad argument fails before any element is written, so dest is unchanged on error.
        if (startSrc < 0) {
            throw new IllegalArgumentException("Param startSrc cannot < 0");
        }
        if (startDest < 0) {
            throw new IllegalArgumentException("Param startDest cannot < 0");
        }
        if (length <= 0) {
            throw new IllegalArgumentException("Param length cannot <= 0");
        }
        if (src == null) {
            throw new IllegalArgumentException("Param src cannot be null");
        }
        if (dest == null) {
            throw new IllegalArgumentException("Param dest cannot be null");
        }
        if (startSrc >= src.length) {
            throw new IllegalArgumentException("Param startSrc cannot >= src.length");
        }
        if (startDest >= dest.length) {
            throw new IllegalArgumentException("Param startDest cannot >= dest.length");
        }
        // length is clamped to what fits in both arrays rather than rejected. For src of length 5
        // with startSrc 1, and dest of length 10 with startDest 8, a request of 4 stays 4 here and
        // then becomes 2.
        if ((src.length - startSrc) < length) {
            length = src.length - startSrc;
        }
        if ((dest.length - startDest) < length) {
            length = dest.length - startDest;
        }

        for (int i = 0; i < length; i++) {
            try {
                // Unlike deepClone, a missing public clone() here is an error, not a shared
                // reference. A null source element throws NullPointerException from getClass.
                dest[startDest + i] = (E) (src[startSrc + i].getClass().getMethod("clone").invoke(src[startSrc + i]));
            }
            catch (SecurityException e) {
                throw e;
            }
            catch (NoSuchMethodException e) {
                RuntimeException e1 = new IllegalStateException("NoSuchMethodException happend,please check cause!");
                e1.initCause(e);
                throw e1;
            }
            catch (IllegalArgumentException e) {
                throw e;
            }
            catch (IllegalAccessException e) {
                RuntimeException e1 = new IllegalStateException("IllegalAccessException happend,please check cause!");
                e1.initCause(e);
                throw e1;
            }
            catch (InvocationTargetException e) {
                RuntimeException e1 = new IllegalStateException("InvocationTargetException happend,please check cause!");
                e1.initCause(e);
                throw e1;
            }
        }
    }

    /**
     * 扩容原数组阵列，默认扩充长度为10，增长因子为0.2
     * 
     * @param src
     * @return 扩容后数组副本
     */
    public static <E> E[] growLength(E[] src) {
        // Uses the defaults: 10 extra slots plus 20% of the current length.
        return growLength(src, 10, 0.2);
    }

    /**
     * 扩容原数组阵列
     * 
     * @param src
     * @param minLength 扩充长度
     * @param growthFactor 增长因子
     */
    public static <E> E[] growLength(E[] src, int minLength, double growthFactor) {
        // The new length is src.length + minLength + src.length*growthFactor, truncated by the int
        // cast. For 20 elements with the defaults that is 20+10+4 = 34; for 7 it is 7+10+1.4,
        // giving 18.
        E[] dest = (E[]) Array.newInstance(src.getClass().getComponentType(), (int) (src.length + minLength + src.length * growthFactor));
        // The copy is shallow: both arrays refer to the same element objects, and slots past
        // src.length stay null.
        System.arraycopy(src, 0, dest, 0, src.length);
        return dest;
    }
}
