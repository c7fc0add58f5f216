package love.yipai.yp.entity;

import java.io.Serializable;

public class BaseEntity implements Serializable {
}
