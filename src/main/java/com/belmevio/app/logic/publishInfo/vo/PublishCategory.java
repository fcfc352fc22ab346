/*
 * Ties each publish category to three strings: the category value as text, a command name and a
 * display label. getInstance scans the constants in declaration order and returns the first whose
 * value string equals the given one, so the six values must stay distinct for the lookup to be
 * unambiguous. The setters change the shared constant everywhere.
 */
package com.belmevio.app.logic.publishInfo.vo;

/**
 *  发布分类所对应的分类value
 *   -- category
 */
public enum PublishCategory {

    /**
     *    信息或供求  工程找队伍 category = 2
     */
    projectFindTeam("2","categoryinfosgd","工程找队伍"),
    /**
     * 信息或供求  工程找机械 category = 5
     */
    projectFindDevice("5","categoryinfojx","工程找机械"),
    /**
     *  信息或供求  工程找劳务 category = 1603
     */
    projectFindLaowu("1603","categoryinfogr","工程找劳务"),


    /**
     * 信息发布 施工队伍     category = 27
     * 以及  信息或供求施工队伍    category = 27
     */
    workTeam("27","categorysgd","施工队伍"),

    /**
     * 信息发布 工程机械category = 55
     * 以及  信息或供求 工程机械category = 55
     */
    projectDevice("55","categoryjx","工程机械"),
    /**
     * 信息发布 个人劳务  category = 9
     * 以及 信息供求中的个人劳务 category = 9
     */
    privateLaowu("9","categorygr","个人劳务");


    /**
     * Holds digits as a string that is never parsed here, so lookups compare text.
     */
    private String value;

    private String command;

    private String description;

    private PublishCategory(String value,String command, String description){
        this.value = value;
        this.command = command;
        this.description = description;
    }


    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Exact string match: "1603" returns projectFindLaowu, while " 1603" or null finds nothing and
     * returns null.
     */
    public static PublishCategory getInstance(String value){
        for(PublishCategory categoty : values()){
            if(categoty.getValue().equals(value)){
                 return categoty;
            }
        }
        return null;
    }
}
