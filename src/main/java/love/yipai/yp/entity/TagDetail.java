package love.yipai.yp.entity;

import java.io.Serializable;

public class TagDetail implements Serializable {
}
