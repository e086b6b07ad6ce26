package com.lemon.play.goai.posjudge.util;

import java.util.List;

/**
 * <b>描述:</b>
 * <p>
 * 层类接口<br />
 * <p>
 * <b>功能:</b>
 * <ul>
 * <li>为该结点添加兄弟结点</li>
 * <li>为该结点添加孩子结点</li>
 * <li>获取该结点所在树的层</li>
 * <li>获取该结点所在树特定层的结点</li>
 * </ul>
 */
public interface Layer<T> {

    /**
     * 添加兄弟结点
     * 
     * @param val
     * 
     * @return 添加过后的新树的该层
     */
    public T addBrother(T val);

    /**
     * 添加孩子结点，请确认该结点一定是人为设定的叶子结点，而不是被系统认为的叶子结点。
     * 
     * @param val
     * 
     * @return 添加过后的新树的该层下一层
     */
    public T addChild(T val);

    /**
     * 获取该结点所在树的层
     * 
     * @return 本实例所在树的一层，不包含此实例
     */
    public List<T> getLayer(int index);

    /**
     * 获取该结点所在树指定层中的结点
     * 
     * @param index 层的索引
     * @return 位于该层中的所有结点
     */
    public T getElementInLayer(int index);
}
