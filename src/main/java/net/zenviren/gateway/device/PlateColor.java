/*
 * Enumerates plate colours with the numeric codes 1 to 4 and 9 and single-character Chinese
 * labels; static helpers translate a possibly null code into the constant or its label, returning
 * null for codes outside that set.
 */
package net.zenviren.gateway.device;

public enum PlateColor {
    Blue(1,"蓝"),Yellow(2,"黄"),Black(3,"黑"),White(4,"白"),Other(9,"其他");
    
    private int code;
    private String label;
    private PlateColor(int code,String label){
        this.code = code;
        this.label = label;
    }
    
    public static PlateColor getPlateColorByCode(Integer code){
        if(code == null)  return null;
        switch(code){
        case 1: return Blue;
        case 2: return Yellow;
        case 3: return Black;
        case 4: return White;
        case 9: return Other;
        default: return null;
        }
    }
    
    /**
     * Other and unknown codes both give an empty label.
     */
    public static String getLabelByCode(Integer code){
        PlateColor pc = getPlateColorByCode(code);
        if(pc == null || pc == Other) return "";
        return pc.label;
    }

    /**
     * @return the code
     */
    public int getCode() {
        return code;
    }

    /**
     * @return the label
     */
    public String getLabel() {
        return label;
    }
}
