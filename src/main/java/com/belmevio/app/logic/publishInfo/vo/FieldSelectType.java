/*
 * Maps each fill-in item kind to a fixed integer code from 1 to 8, and getInstance turns a code
 * back into its constant, returning null when none matches.
 */
package com.belmevio.app.logic.publishInfo.vo;

/**
 * <p/>
 *  分类填写项描述
 */
public enum FieldSelectType {

    /**
     * 开工时间
     */
    kgsj(1),
    /**
     * 付款方式
     */
    jzfs(2),

    /**
     * 总包单位
     */
    gczdwcbfs(3),
    /**
     * 承包单位
     */
    gczjxcbfs(4),

    /**
     * 发布有效期
     */
    gcgq(5),


    /**
     * 面积单位
     */
    gcmjdw(6),

    /**
     * 等级单位
     */
    gcdjdw(7),

    /**
     * 市
     */
    shisu(8)
    ;
    private Integer value ;

    private FieldSelectType(Integer value){
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }

    /**
     * Enum constants are single shared instances, so this changes the code for the whole process
     * and what getInstance matches afterwards.
     */
    public void setValue(Integer value) {
        this.value = value;
    }

    public static FieldSelectType getInstance(Integer value){
        for(FieldSelectType type : values()){
            if(type.getValue() == value) return type;
        }
        return null;
    }

}
