package love.yipai.yp.entity;

import java.io.Serializable;

public class VerifyCodes extends CommonEntity implements Serializable {
}
